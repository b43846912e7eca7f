/*
 * Withdrawal popup tap handler: calls onConfirm when a listener exists but holds no window, so the
 * popup stays on screen afterwards.
 */
package com.lordarex.rpauth.util;

import android.view.View;

final class WithdrawClickListener implements View.OnClickListener {

    final Dialogs.SimpleCallback listener;

    WithdrawClickListener(Dialogs.SimpleCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onConfirm();
    }
}
