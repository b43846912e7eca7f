/*
 * Dismiss callback for the one-button popup; it keeps its task but performs no action on close.
 */
package com.lordarex.rpauth.util;

import android.widget.PopupWindow;

class OneOptionsDismissListener implements PopupWindow.OnDismissListener {

    final OneOptionsDialogTask owner;

    OneOptionsDismissListener(OneOptionsDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {

    }
}
