/*
 * Share popup action: calls onConfirm when a listener was given, then dismisses, so a null
 * listener still closes the popup.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class ShareClickListener implements View.OnClickListener {

    final Dialogs.ShareHintListener listener;
    final PopupWindow window;

    ShareClickListener(Dialogs.ShareHintListener listener, PopupWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onConfirm();
        window.dismiss();
    }
}
