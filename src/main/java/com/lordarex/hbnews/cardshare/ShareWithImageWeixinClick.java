/*
 * Click handler that closes its popup and launches MartianShareWithImageActivity from the
 * fragment's activity with the code 30002.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.activity.MartianShareWithImageActivity;

class ShareWithImageWeixinClick implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final PopupWindow popup;

    ShareWithImageWeixinClick(FriendRedpaperFragment fragment, PopupWindow popupWindow)  {
        outer = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first runs any dismiss listener on the popup before the new activity is
        // started.
        popup.dismiss();
        MartianShareWithImageActivity.launch(outer.getMartianActivity(), 30002);
    }
}
