package com.lordarex.libvideoplayer;

/**
 * Receives the player's user actions: type is an action code (JCUserActionStandard lists some),
 * url the video being played.
 */
public interface JCUserAction {

    void onEvent(int type, String url, int screen, Object... objects);
}
