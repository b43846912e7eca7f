package com.sdk.searchsdk.entity;

/**
 * A search platform: its url, its pid there and its priority.
 */
public class PlatformEntity {
    public String url;
    public String pid;
    public int pr;
}
