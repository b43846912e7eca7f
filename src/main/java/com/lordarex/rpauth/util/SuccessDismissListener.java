/*
 * Runs when the success popup closes; it performs no action.
 */
package com.lordarex.rpauth.util;

import android.widget.PopupWindow;

final class SuccessDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {

    }
}
