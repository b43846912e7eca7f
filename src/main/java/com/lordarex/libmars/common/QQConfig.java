package com.lordarex.libmars.common;

/**
 * The QQ open-platform app id the QQ share SDK is set up with.
 */
public class QQConfig {

    public final String appId;

    public QQConfig(String appId) {
        this.appId = appId;
    }
}
