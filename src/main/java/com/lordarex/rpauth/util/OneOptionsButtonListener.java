/*
 * Confirm button handler for the one-button popup. It reads the callback from its task, calls
 * onConfirm only when one was supplied, then dismisses.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

class OneOptionsButtonListener implements View.OnClickListener {

    final OneOptionsDialogTask owner;
    final PopupWindow window;

    OneOptionsButtonListener(OneOptionsDialogTask owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onConfirm();
        window.dismiss();
    }
}
