/*
 * Passes the image picker's outcome to the file chooser's ValueCallback: the chosen Uri on success
 * or null on cancel, so the request is answered on both paths.
 */
package com.lordarex.hbnews.libnews.activity;

import android.net.Uri;

import com.lordarex.libmars.activity.BaseActivity;

class FileChooserResultCallback implements BaseActivity.OnImageResultListener {
    final FileChooserClickListener owner;

    FileChooserResultCallback(FileChooserClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onImageResult(Uri uri, String filePath) {
        // Only the Uri is passed on; the file path is not.
        owner.callback.onReceiveValue(uri);
    }

    @Override
    public void onImageCancel() {
        owner.callback.onReceiveValue(null);
    }
}
