// Stand-in for the closed Xiaomi Mimo ad SDK: the listener of a Mimo feed ad (its loader is the
// app's missing miads wrapper).
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded();
}
