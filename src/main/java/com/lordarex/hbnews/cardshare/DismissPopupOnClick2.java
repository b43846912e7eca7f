/*
 * Click handler that closes the PopupWindow given at construction, whichever view was tapped.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupOnClick2 implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final PopupWindow popup;

    DismissPopupOnClick2(FriendRedpaperFragment fragment, PopupWindow popupWindow)  {
        outer = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Dismissing runs any OnDismissListener set on the popup as part of this call.
        popup.dismiss();
    }
}
