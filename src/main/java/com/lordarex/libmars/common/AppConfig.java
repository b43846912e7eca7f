package com.lordarex.libmars.common;

/**
 * Name and server key of the app. Push messages for the app are subscribed under pushTopic, which
 * is the app name.
 */
public class AppConfig {

    public final String name;

    public final String appKey;

    public final String pushTopic;

    public AppConfig(String name, String appKey) {
        this.name = name;
        this.appKey = appKey;
        this.pushTopic = name;
    }
}
