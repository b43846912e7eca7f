/*
 * Click handler for a popup's action button: when autoRefresh is true it starts a share through
 * shareToWeixin, and in either case it dismisses the popup.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupActionClickListener implements View.OnClickListener {
    final NewsWebViewActivity activity;
    final boolean autoRefresh;
    final PopupWindow window;

    PopupActionClickListener(NewsWebViewActivity activity, boolean autoRefresh,
                                PopupWindow popupWindow) {
        this.activity = activity;
        this.autoRefresh = autoRefresh;
        window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (autoRefresh) {
            activity.shareToWeixin();
        }
        // Dismissal comes after the share call and always runs, so the popup closes whether or not
        // a share began.
        window.dismiss();
    }
}
