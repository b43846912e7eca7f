/*
 * Cancel listener for the web view's image source chooser. Cancelling delivers null to the pending
 * ValueCallback, the same value WebChooserResultCallback sends when picking is cancelled.
 */
package com.lordarex.hbnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

class WebChooserCancelListener implements DialogInterface.OnCancelListener {
    final MartianWebViewActivity activity;
    final ValueCallback callback;

    WebChooserCancelListener(MartianWebViewActivity webViewActivity, ValueCallback valueCallback) {
        activity = webViewActivity;
        callback = valueCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onReceiveValue(null);
    }
}
