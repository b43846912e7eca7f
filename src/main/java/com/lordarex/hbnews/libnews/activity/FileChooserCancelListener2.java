/*
 * Reports a cancelled file-chooser dialog by passing null to the stored ValueCallback. The caller
 * that is waiting for a file then gets an explicit empty result rather than no answer at all.
 */
package com.lordarex.hbnews.libnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

class FileChooserCancelListener2 implements DialogInterface.OnCancelListener {
    final NewsWebViewActivity activity;
    final ValueCallback callback;

    FileChooserCancelListener2(NewsWebViewActivity activity, ValueCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.onReceiveValue(null);
    }
}
