/*
 * Image result listener that forwards the picked or photographed image Uri to the ValueCallback
 * held by WebChooserClickListener, and null on cancel.
 */
package com.lordarex.hbnews.activity;

import android.net.Uri;

import com.lordarex.libmars.activity.BaseActivity;

class WebChooserResultCallback implements BaseActivity.OnImageResultListener {

    final WebChooserClickListener listener;

    WebChooserResultCallback(WebChooserClickListener webChooserClickListener) {
        listener = webChooserClickListener;
    }

    /**
     * The string argument is ignored; only the Uri is delivered.
     */
    @Override
    public void onImageResult(Uri uri, String str) {
        listener.callback.onReceiveValue(uri);
    }

    @Override
    public void onImageCancel() {
        listener.callback.onReceiveValue(null);
    }
}
