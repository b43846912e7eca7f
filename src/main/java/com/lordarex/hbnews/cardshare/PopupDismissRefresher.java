/*
 * Refreshes the friend card list when its popup closes, provided the grid adapter is set and its
 * allExpired() is true.
 */
package com.lordarex.hbnews.cardshare;

import android.widget.PopupWindow;

class PopupDismissRefresher implements PopupWindow.OnDismissListener {
    final FriendRedpaperFragment outer;

    PopupDismissRefresher(FriendRedpaperFragment friendRedpaperFragment)  {
        outer = friendRedpaperFragment;
    }

    @Override
    public void onDismiss() {
        // When gridAdapter is still null, the && stops evaluation, and the dismissal has no
        // effect.
        if (outer.gridAdapter != null && outer.gridAdapter.allExpired()) {
            outer.loadFriendCards();
        }
    }
}
