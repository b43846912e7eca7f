/*
 * Runs when the share popup closes; it performs no action.
 */
package com.lordarex.rpauth.util;

import android.widget.PopupWindow;

final class ShareDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {

    }
}
