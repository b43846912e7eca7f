/*
 * Reports the second choice of the two-option popup, then closes it. The listener must be non-null
 * because it is called directly.
 */
package com.lordarex.rpauth.util;

import android.view.View;
import android.widget.PopupWindow;

final class SecondOptionClickListener implements View.OnClickListener {

    final Dialogs.TwoOptionsListener listener;
    final PopupWindow window;

    SecondOptionClickListener(Dialogs.TwoOptionsListener listener, PopupWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        listener.onSecondOption();
        window.dismiss();
    }
}
