package com.sdk.searchsdk.entity;

/**
 * One keyword: its text, the page it opens (or null: a search for the text), its icon, its
 * priority and its kind (0 SDK hot word, 1 app hot word, 2 app search word, 3 business word).
 */
public class KeyWordEntity {
    public String text;
    public String url;
    public String icon;
    public int pr;
    public int type;
}
