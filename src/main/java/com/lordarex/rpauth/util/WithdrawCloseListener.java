/*
 * Close button of the withdrawal popup; it dismisses without calling the callback.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class WithdrawCloseListener implements View.OnClickListener {

    final PopupWindow window;

    WithdrawCloseListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
