/*
 * First button of the simple two-option popup: calls onFirstOption and then dismisses. The
 * listener must not be null.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class SimpleFirstOptionListener implements View.OnClickListener {

    final Dialogs.TwoOptionsListener listener;
    final PopupWindow window;

    SimpleFirstOptionListener(Dialogs.TwoOptionsListener listener, PopupWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        listener.onFirstOption();
        window.dismiss();
    }

}
