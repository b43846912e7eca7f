/*
 * Handles a click on the popup's action view. When flag is true it starts a WeChat share. In both
 * cases it then dismisses the popup.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupRefreshClickListener implements View.OnClickListener {
    final boolean flag;
    final PopupWindow popupWindow;
    final MartianNewsWebViewActivity activity;

    PopupRefreshClickListener(MartianNewsWebViewActivity activity, boolean flag, PopupWindow popupWindow) {
        this.activity = activity;
        this.flag = flag;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (flag) {
            // The share starts before dismiss, so the popup closes only after the share call
            // returns.
            activity.shareToWechat();
        }
        popupWindow.dismiss();
    }
}
