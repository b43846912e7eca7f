package com.lordarex.apptask.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

class SplashImageLoadListener implements com.b.a.b.f.a_2 {

    final SplashDataCallback callback;

    SplashImageLoadListener(SplashDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        callback.fragment.splashImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(callback.fragment.titleText.getText())) {
            callback.fragment.titleText.setVisibility(View.VISIBLE);
        }
        if (callback.fragment.listener != null) {
            callback.fragment.listener.onSplashShown(callback.fragment.appTask);
        }
        callback.fragment.showSplash();
    }

    @Override
    public void b(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.b.a.b.a.b_2 failReason) {
    }
}
