/*
 * On popup dismissal, calls the fragment's loadFriendCards only when gridAdapter is non-null and
 * reports allExpired(); otherwise it does nothing.
 */
package com.lordarex.hbnews.cardshare;

import android.widget.PopupWindow;

class PopupDismissHandlerAlt implements PopupWindow.OnDismissListener {
    final FriendRedpaperFragment outer;

    PopupDismissHandlerAlt(FriendRedpaperFragment friendRedpaperFragment)  {
        outer = friendRedpaperFragment;
    }

    @Override
    public void onDismiss() {
        // Short-circuit evaluation keeps allExpired() from being called on a null adapter.
        if (outer.gridAdapter != null && outer.gridAdapter.allExpired()) {
            outer.loadFriendCards();
        }
    }
}
