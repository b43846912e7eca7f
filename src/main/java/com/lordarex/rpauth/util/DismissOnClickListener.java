/*
 * Click handler that only closes the popup it holds; the success popup uses it for its close
 * button.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class DismissOnClickListener implements View.OnClickListener {

    final PopupWindow window;

    DismissOnClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
