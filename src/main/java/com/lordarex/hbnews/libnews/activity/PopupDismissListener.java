/*
 * Dismiss listener for the news page's popup; its onDismiss takes no action.
 */
package com.lordarex.hbnews.libnews.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final NewsWebViewActivity activity;

    PopupDismissListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
