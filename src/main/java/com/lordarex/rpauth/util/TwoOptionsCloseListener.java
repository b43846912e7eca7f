/*
 * Close button of the two-option popup; it dismisses without reporting either option.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class TwoOptionsCloseListener implements View.OnClickListener {

    final PopupWindow window;

    TwoOptionsCloseListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
