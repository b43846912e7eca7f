/*
 * Click handler that closes its popup and then asks the fragment to run shareInviteCircle.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class InviteFriendClick implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final PopupWindow popup;

    InviteFriendClick(FriendRedpaperFragment fragment, PopupWindow popupWindow)  {
        outer = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first lets the popup's dismiss listener run before the share starts.
        popup.dismiss();
        outer.shareInviteCircle();
    }
}
