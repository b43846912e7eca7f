// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the splash ad listener.
package com.calroza.juhe_sdk.interfaces;

import android.view.ViewGroup;

public interface AdViewSplashListener {

    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String reason);

    void onAdSplashNotifyCallback(String key, ViewGroup container, int viewWidth, int viewHeight);
}
