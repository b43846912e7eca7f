/*
 * Confirm button of a card popup: it clears the fragment's popupShown flag, asks the fragment to
 * share the card with the stored flag, and then closes the popup.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.rpcard.response.RedpaperCard;

class CardConfirmClick implements View.OnClickListener {
    final boolean flag;
    final RedpaperCard card;
    final PopupWindow popup;
    final FriendRedpaperFragment outer;

    CardConfirmClick(FriendRedpaperFragment fragment, boolean shareFlag, RedpaperCard redpaperCard, PopupWindow popupWindow)  {
        outer = fragment;
        flag = shareFlag;
        card = redpaperCard;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Cleared before dismiss() so that a dismiss listener reading popupShown, such as
        // PopupDismissWithRewardListener, finds it false and posts no must-share hint.
        outer.popupShown = false;
        outer.shareRedpaper(flag, card);
        popup.dismiss();
    }
}
