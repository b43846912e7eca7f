/*
 * Click handler that closes its popup and then calls the fragment's shareInviteWeixin, so the
 * share starts after the popup's dismiss listener has run.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class ShowRedpaperCardClick implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final PopupWindow popup;

    ShowRedpaperCardClick(FriendRedpaperFragment fragment, PopupWindow popupWindow)  {
        outer = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        outer.shareInviteWeixin();
    }
}
