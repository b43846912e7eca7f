// Stand-in for the closed TuiA ad SDK (com.db.ta.sdk): the float-ad view's listener.
package com.db.ta.sdk;

public interface TmListener {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onCloseClick();

    void onAdClick();

    void onAdExposure();
}
