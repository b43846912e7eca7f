/*
 * Touch listener on the share popup's content: when a finger lifts above the top of the share
 * area, it sets the fragment's popupShown flag and closes the popup, so a dismiss listener can
 * treat this as a skipped share.
 */
package com.lordarex.hbnews.cardshare;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.R;

class ShareOutsideTouchListener implements View.OnTouchListener {
    final FriendRedpaperFragment outer;
    final View view;
    final PopupWindow popup;

    ShareOutsideTouchListener(FriendRedpaperFragment fragment, View contentView, PopupWindow popupWindow)  {
        outer = fragment;
        view = contentView;
        popup = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getY is relative to the touched view and getTop to fr_share's parent; with top 600,
        // lifting at y 420 dismisses the popup, while lifting at 700 does not.
        int top = view.findViewById(R.id.fr_share).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            outer.popupShown = true;
            popup.dismiss();
        }
        // Returning true consumes every touch event, including those below the share area.
        return true;
    }
}
