/*
 * Every value is read once in the constructor and there are no setters, so an instance is a
 * snapshot of the device at the time it is built. A new instance is needed to pick up a later
 * network state or location.
 */
package com.sdk.searchsdk.request;

import android.content.Context;
import android.os.Build;

import com.sdk.searchsdk.DKSearch;
import com.sdk.searchsdk.utils.DeviceUtils;
import com.sdk.searchsdk.utils.NetworkUtils;

/**
 * The device and app facts every search SDK request carries: each declared field becomes a
 * request parameter (ReflectUtils.toFieldMap), a null one is left out.
 */
public class RequestEntity {

    private String imei;
    private String imsi;
    private String mac;
    private String androidId;
    private String brand;
    private String model;
    private String osVersion;
    /**
     * A primitive int, so it can never be null and is always sent.
     */
    private int sdkInt;
    private String operator;
    private String packageName;
    private String versionName;
    private String channel;
    private String ua;
    private String ip;
    /**
     * A primitive as well, always sent: 1 while Wi-Fi is connected, 0 otherwise.
     */
    private int wifi;
    private String location;

    public RequestEntity(Context context) {
        imei = DeviceUtils.getDeviceId(context);
        imsi = DeviceUtils.getSubscriberId(context);
        mac = DeviceUtils.getMacAddress2(context);
        androidId = DeviceUtils.getAndroidId(context);
        brand = DeviceUtils.getBrand();
        model = DeviceUtils.getDevice();
        osVersion = DeviceUtils.getOsVersion();
        sdkInt = Build.VERSION.SDK_INT;
        operator = DeviceUtils.getNetworkOperator(context);
        packageName = context.getPackageName();
        versionName = DeviceUtils.getVersionName(context);
        channel = DeviceUtils.getChannel(context);
        ua = DeviceUtils.getUserAgent(context);
        ip = NetworkUtils.getLocalIpAddress();
        // Checked once here; a later change of network is not reflected in this instance.
        wifi = NetworkUtils.isWifiConnected(context) ? 1 : 0;
        // Whatever DKSearch holds at construction time, so a location found afterwards is missing
        // from this instance.
        location = DKSearch.getLocation();
    }
}
