/*
 * Finishes the splash once its image load ends. On success it reveals the image, reveals the title
 * only when it holds text, tells the listener the splash was shown and then calls the fragment's
 * showSplash. On failure it reports onSplashFailed, and start and cancel events do nothing.
 */
package com.lordarex.apptask.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashImageLoadListener implements ImageLoadingListener {

    final SplashDataCallback callback;

    SplashImageLoadListener(SplashDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        callback.fragment.splashImage.setVisibility(View.VISIBLE);
        // SplashDataCallback sets the title only for a non-empty task title, so an untitled task
        // leaves it hidden unless the view already held text.
        if (!TextUtils.isEmpty(callback.fragment.titleText.getText())) {
            callback.fragment.titleText.setVisibility(View.VISIBLE);
        }
        if (callback.fragment.listener != null) {
            callback.fragment.listener.onSplashShown(callback.fragment.appTask);
        }
        callback.fragment.showSplash();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (callback.fragment.listener != null) {
            callback.fragment.listener.onSplashFailed();
        }
    }
}
