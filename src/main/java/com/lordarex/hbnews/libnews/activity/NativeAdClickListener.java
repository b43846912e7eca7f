/*
 * Forwards a tap on a native-ad list item to its NativeAdModel. It always passes the item view
 * captured at construction rather than the clicked view argument.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.calroza.juhe_sdk.model.natives.NativeAdModel;

class NativeAdClickListener implements View.OnClickListener {
    final LyNativeAdListener adListener;
    final NativeAdModel model;
    final View adView;

    NativeAdClickListener(LyNativeAdListener adListener,
                          NativeAdModel model, View itemView) {
        this.adListener = adListener;
        this.model = model;
        this.adView = itemView;
    }

    @Override
    public void onClick(View v) {
        model.onClick(adView);
    }
}
