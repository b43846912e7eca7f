/*
 * Runs when the two-option popup closes; it performs no action.
 */
package com.lordarex.rpauth.util;

import android.widget.PopupWindow;

final class TwoOptionsDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {

    }
}
