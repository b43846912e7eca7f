/*
 * Dismiss callback for the styled-text popup; it holds its task but takes no action on close.
 */
package com.lordarex.rpauth.util;

import android.widget.PopupWindow;

class SpannedOptionsDismissListener implements PopupWindow.OnDismissListener {

    final SpannedOptionsDialogTask owner;

    SpannedOptionsDismissListener(SpannedOptionsDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {

    }
}
