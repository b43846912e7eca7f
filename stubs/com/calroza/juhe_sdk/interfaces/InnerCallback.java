// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the callback from a network adapter back to
// its manager.
package com.calroza.juhe_sdk.interfaces;

import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;

import java.util.List;

public interface InnerCallback {

    void onAdRecieved(AdViewManager manager, AdModel ad, String adNetType);

    void onAdReturned(AdViewManager manager, AdModel ad, String adNetType, List ads);

    void onAdFailed(AdViewManager manager, AdModel ad, String adNetType);

    void onAdClick(AdViewManager manager, AdModel ad, String adNetType);

    void onAdClosed(AdViewManager manager, AdModel ad, String adNetType);

    void onAdDisplyed(AdViewManager manager, AdModel ad, String adNetType);

    void onAdReady(AdViewManager manager, AdModel ad, String adNetType);

    void onAdRotated(AdViewManager manager, AdModel ad);

    void onAdStatusChanged(AdViewManager manager, AdModel ad, String adNetType, int status);
}
