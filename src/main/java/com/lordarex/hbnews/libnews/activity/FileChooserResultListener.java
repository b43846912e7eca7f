/*
 * Sends the outcome of an image pick back to the ValueCallback held by the parent click listener.
 * A chosen image arrives as its Uri and a cancel arrives as null. The rawCode argument is not
 * used.
 */
package com.lordarex.hbnews.libnews.activity;

import android.net.Uri;

import com.lordarex.libmars.activity.BaseActivity;

class FileChooserResultListener implements BaseActivity.OnImageResultListener {
    final FileChooserClickListener2 parent;
    FileChooserResultListener(FileChooserClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onImageResult(Uri uri, String rawCode) {
        parent.callback.onReceiveValue(uri);
    }

    @Override
    public void onImageCancel() {
        parent.callback.onReceiveValue(null);
    }
}
