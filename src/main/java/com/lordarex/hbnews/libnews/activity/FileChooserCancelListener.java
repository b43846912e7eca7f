/*
 * When the file chooser dialog is cancelled, answers the pending WebView ValueCallback with null,
 * so the chooser request ends with no file selected.
 */
package com.lordarex.hbnews.libnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    final MartianVideoWebViewActivity activity;
    final ValueCallback callback;

    FileChooserCancelListener(MartianVideoWebViewActivity activity, ValueCallback uriValueCallback) {
        this.activity = activity;
        callback = uriValueCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onReceiveValue(null);
    }
}
