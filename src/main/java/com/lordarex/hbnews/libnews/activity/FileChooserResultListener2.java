/*
 * Passes the outcome of picking or shooting an image to the callback held by the click listener
 * that created it: the image Uri on success, or null on cancel. The file path is not used.
 */
package com.lordarex.hbnews.libnews.activity;

import android.net.Uri;

import com.lordarex.libmars.activity.BaseActivity;

/**
 * 响应选择文件或者拍照的结果。
 */
class FileChooserResultListener2 implements BaseActivity.OnImageResultListener {
    final FileChooserClickListener3 chooser;

    FileChooserResultListener2(FileChooserClickListener3 chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onImageResult(Uri uri, String path) {
        chooser.callback.onReceiveValue(uri);
    }

    @Override
    public void onImageCancel() {
        chooser.callback.onReceiveValue(null);
    }
}
