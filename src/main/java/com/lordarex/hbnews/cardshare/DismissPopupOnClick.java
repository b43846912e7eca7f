/*
 * Click handler that closes the PopupWindow it was built with, whatever view was clicked.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupOnClick implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final PopupWindow popup;

    DismissPopupOnClick(FriendRedpaperFragment fragment, PopupWindow popupWindow)  {
        outer = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // PopupWindow.dismiss() also fires the popup's own OnDismissListener, if one is set.
        popup.dismiss();
    }
}
