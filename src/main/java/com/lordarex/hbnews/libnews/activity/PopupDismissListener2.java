/*
 * Empty dismiss handler for MartianNewsWebViewActivity popups. Dismissing the popup causes no
 * further action.
 */
package com.lordarex.hbnews.libnews.activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final MartianNewsWebViewActivity activity;
    PopupDismissListener2(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
