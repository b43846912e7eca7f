/*
 * Confirm button that calls the fragment's openRedpaperActive only when it was built with
 * openActive true, and closes its popup in either case.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmOnClick implements View.OnClickListener {
    final boolean flag;
    final PopupWindow popup;
    final FriendRedpaperFragment outer;

    ConfirmOnClick(FriendRedpaperFragment fragment, boolean openActive, PopupWindow popupWindow)  {
        outer = fragment;
        flag = openActive;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // With flag false, a click only closes the popup.
        if (flag)
            outer.openRedpaperActive();
        popup.dismiss();
    }
}
