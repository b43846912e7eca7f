/*
 * Answers a pending ValueCallback with null when its dialog is cancelled, so whoever waits on that
 * callback still gets a result, an empty one, instead of none.
 */
package com.lordarex.hbnews.libnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

class CallbackCancelListener implements DialogInterface.OnCancelListener {
    final MartianNewsWebViewActivity activity;
    final ValueCallback callback;

    CallbackCancelListener(MartianNewsWebViewActivity activity, ValueCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        callback.onReceiveValue(null);
    }
}
