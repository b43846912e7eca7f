/*
 * Holds shared constants for the news code: string keys whose values equal their own names, and a
 * user-list page size of 10.
 */
package com.lordarex.libnews;

public class MartianStringManager {
    /**
     * Each key holds its own name as its value, so two keys only collide if their names do.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String TRANSITION_ANIMATION_NEWS_PHOTOS = "TRANSITION_ANIMATION_NEWS_PHOTOS";
    public static final int USER_LIST_PAGESIZE = 10;
    public static final String NEWS_CHANNEL_CHANGED = "NEWS_CHANNEL_CHANGED";
    public static final String NEWS_LIST_TO_TOP = "NEWS_LIST_TO_TOP";
    public final static String UKEY = "UKEY";
    public final static String TKEY = "TKEY";
    public final static String NEWS_ID = "NEWS_ID";
    public final static String CONTENT_URL = "CONTENT_URL";
    public final static String CHANNEL_MINE = "CHANNEL_MINE";
    public static final String MENU_SHOW_HIDE = "MENU_SHOW_HIDE";

}
