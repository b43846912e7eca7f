/*
 * Close button handler for the one-button popup; it dismisses the window without calling the
 * task's callback.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

class OneOptionsCloseListener implements View.OnClickListener {

    final OneOptionsDialogTask owner;
    final PopupWindow window;

    OneOptionsCloseListener(OneOptionsDialogTask owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
