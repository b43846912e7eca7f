/*
 * Close button of the styled-text popup; it dismisses the window without calling the task's
 * callback.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

class SpannedOptionsCloseListener implements View.OnClickListener {

    final SpannedOptionsDialogTask owner;
    final PopupWindow window;

    SpannedOptionsCloseListener(SpannedOptionsDialogTask owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
