/*
 * Confirm button of the styled-text popup: calls the task's callback only if one was supplied,
 * then dismisses in either case.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

class SpannedOptionsButtonListener implements View.OnClickListener {

    final SpannedOptionsDialogTask owner;
    final PopupWindow window;

    SpannedOptionsButtonListener(SpannedOptionsDialogTask owner, PopupWindow window) {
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
