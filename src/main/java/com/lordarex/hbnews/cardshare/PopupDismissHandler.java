/*
 * When its popup closes, reloads the friend cards, but only if the fragment's grid adapter exists
 * and its allExpired() returns true; otherwise the dismissal changes nothing.
 */
package com.lordarex.hbnews.cardshare;

import android.widget.PopupWindow;

class PopupDismissHandler implements PopupWindow.OnDismissListener {
    final FriendRedpaperFragment outer;

    PopupDismissHandler(FriendRedpaperFragment friendRedpaperFragment)  {
        outer = friendRedpaperFragment;
    }

    @Override
    public void onDismiss() {
        // The null check comes first, so a dismissal before the adapter exists does no reload and
        // throws nothing.
        if (outer.gridAdapter != null && outer.gridAdapter.allExpired())
        {
            outer.loadFriendCards();
        }
    }
}
