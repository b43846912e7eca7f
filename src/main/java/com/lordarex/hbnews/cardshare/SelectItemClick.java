/*
 * Click handler that asks the fragment to activate the card with the stored id and then closes its
 * popup.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.PopupWindow;

class SelectItemClick implements View.OnClickListener {
    final Long itemId;
    final PopupWindow popup;
    final FriendRedpaperFragment outer;

    SelectItemClick(FriendRedpaperFragment fragment, Long id, PopupWindow popupWindow)  {
        outer = fragment;
        itemId = id;
        popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Activation is requested before dismiss(), so the popup's dismiss listener runs after the
        // request has been made.
        outer.activeCard(itemId);
        popup.dismiss();
    }
}
