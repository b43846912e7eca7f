/*
 * Handles the choice made in the file chooser dialog. It first routes image results to a
 * FileChooserResultCallback tied to this listener, then either opens the image picker or starts
 * the camera.
 */
package com.lordarex.hbnews.libnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.lordarex.libmars.common.ConfigSingleton;

class FileChooserClickListener implements DialogInterface.OnClickListener {
    final MartianVideoWebViewActivity activity;
    final ValueCallback callback;

    FileChooserClickListener(MartianVideoWebViewActivity activity, ValueCallback uriValueCallback) {
        this.activity = activity;
        callback = uriValueCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result listener is registered before the picker or camera starts, so the result
        // comes back to this chooser's callback.
        activity
                .setOnImageResultListener(new FileChooserResultCallback(this));
        // Item 0 picks an existing image and item 1 takes a photo saved in the configured image
        // directory with the prefix "martian_" and the suffix ".jpeg"; any other index starts
        // neither.
        if (which == 0) {
            activity.pickImage();
        } else if (which == 1) {
            activity.takePhoto(
                    "martian_", ".jpeg", ConfigSingleton
                            .getInstance().getImageDir());
        }
    }
}
