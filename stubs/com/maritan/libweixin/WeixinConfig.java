// Stand-in for the WeChat wrapper library (com.maritan.libweixin, around the closed WeChat
// OpenSDK): the WeChat app id and secret the wrapper is set up with; the third value is optional
// (the app passes null).
package com.maritan.libweixin;

public class WeixinConfig {

    public final String appId;
    public final String appSecret;
    public final String extra;

    public WeixinConfig(String appId, String appSecret, String extra) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.extra = extra;
    }
}
