/*
 * Dismisses the given popup when its close view is clicked. The activity reference is stored but
 * not used by the click.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener2 implements View.OnClickListener {
    final MartianNewsWebViewActivity activity;
    final PopupWindow popupWindow;
    PopupDismissClickListener2(MartianNewsWebViewActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Dismissing here also triggers the popup's OnDismissListener, if one is set.
        popupWindow.dismiss();
    }
}
