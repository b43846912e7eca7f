/*
 * Runs when the simple two-option popup closes; it does nothing.
 */
package com.lordarex.rpauth.util;

import android.widget.PopupWindow;

final class TwoOptionsSimpleDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {

    }
}
