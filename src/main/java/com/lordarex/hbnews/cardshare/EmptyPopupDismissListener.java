/*
 * Popup dismiss listener whose onDismiss does nothing, so dismissing a popup that carries it
 * triggers no reload and no hint.
 */
package com.lordarex.hbnews.cardshare;

import android.widget.PopupWindow;

class EmptyPopupDismissListener implements PopupWindow.OnDismissListener {
    final FriendRedpaperFragment outer;

    EmptyPopupDismissListener(FriendRedpaperFragment friendRedpaperFragment)  {
        outer = friendRedpaperFragment;
    }


    @Override
    public void onDismiss() {
    }
}
