/*
 * Runs when the withdrawal popup closes; it performs no action.
 */
package com.lordarex.rpauth.util;

import android.widget.PopupWindow;

final class WithdrawDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {

    }
}
