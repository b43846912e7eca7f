/*
 * Handles a choice in the web view's image source dialog. It registers a WebChooserResultCallback
 * on the activity. Choice 0 then picks an image, and choice 1 takes a photo into the config image
 * directory.
 */
package com.lordarex.hbnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.lordarex.libmars.common.ConfigSingleton;

class WebChooserClickListener implements DialogInterface.OnClickListener {
    final MartianWebViewActivity activity;
    final ValueCallback callback;

    WebChooserClickListener(MartianWebViewActivity webViewActivity, ValueCallback valueCallback) {
        activity = webViewActivity;
        callback = valueCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The result listener is set before picking starts, so the result comes back through it.
        // Any other choice sets the listener but starts nothing.
        activity.setOnImageResultListener(new WebChooserResultCallback(this));
        if (which == 0) {
            activity.pickImage();
        } else if (which == 1) {
            activity.takePhoto("martian_",
                    ".jpeg", ConfigSingleton.getInstance().getImageDir());
        }
    }
}
