/*
 * Handles the choice made in the file-chooser dialog and starts the matching image action.
 * Whatever image result or cancel follows comes back through a FileChooserResultListener that
 * wraps this listener's callback.
 */
package com.lordarex.hbnews.libnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.lordarex.libmars.common.ConfigSingleton;

class FileChooserClickListener2 implements DialogInterface.OnClickListener {
    final NewsWebViewActivity activity;
    final ValueCallback callback;
    FileChooserClickListener2(NewsWebViewActivity activity, ValueCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selection) {
        // The result listener is installed before either action starts, so the outcome of the
        // camera or of the created file reaches this listener's callback.
        activity.setOnImageResultListener(new FileChooserResultListener(this));
        // Index 0 opens the camera and index 1 creates a ".jpeg" file with prefix "martian_" in
        // the configured image directory. Any other index starts nothing, but the result listener
        // has still been replaced.
        if (selection == 0) {
            activity.openCamera();
        } else if (selection == 1) {
            activity.createImageFile("martian_", ".jpeg", ConfigSingleton.getInstance().getImageDir());
        }
    }
}
