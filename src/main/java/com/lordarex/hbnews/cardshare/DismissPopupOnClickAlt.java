/*
 * Click handler that closes its PopupWindow, whatever view was clicked.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupOnClickAlt implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final PopupWindow popup;

    DismissPopupOnClickAlt(FriendRedpaperFragment fragment, PopupWindow popupWindow)  {
        outer = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Any OnDismissListener set on the popup runs during this dismiss() call.
        popup.dismiss();
    }
}
