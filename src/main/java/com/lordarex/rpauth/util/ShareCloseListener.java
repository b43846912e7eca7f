/*
 * Share popup close button handler; it dismisses the window and holds no listener to notify.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class ShareCloseListener implements View.OnClickListener {

    final PopupWindow window;

    ShareCloseListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
