/*
 * Click handler that closes its popup and then launches MartianShareWithImageActivity from the
 * fragment's activity with the code 30001.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.activity.MartianShareWithImageActivity;

class ShareWithImageMomentsClick implements View.OnClickListener {
    final FriendRedpaperFragment outer;
    final PopupWindow popup;

    ShareWithImageMomentsClick(FriendRedpaperFragment fragment, PopupWindow popupWindow)  {
        outer = fragment;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        // ShareWithImageWeixinClick passes 30002 instead, and that number is the only difference
        // between the two buttons' launches.
        MartianShareWithImageActivity.launch(outer.getMartianActivity(), 30001);
    }
}
