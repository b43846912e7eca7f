/*
 * Success popup action: calls onConfirm when a listener exists, then dismisses, so the popup
 * closes even with a null listener.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class SuccessClickListener implements View.OnClickListener {

    final Dialogs.SuccessListener listener;
    final PopupWindow window;

    SuccessClickListener(Dialogs.SuccessListener listener, PopupWindow window) {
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
