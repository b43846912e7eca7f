/*
 * Touch handler that closes a popup when a finger lifts above the vip_share view found inside the
 * anchor view.
 */
package com.lordarex.hbnews.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.R;

final class PopupDismissTouchListener implements View.OnTouchListener {

  final View anchorView;
  final PopupWindow popupWindow;

  PopupDismissTouchListener(View anchorView, PopupWindow popupWindow) {
    this.anchorView=anchorView;
    this.popupWindow=popupWindow;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The event's y is compared with the child's top; with top 400, a release at y 250 dismisses
    // and a release at 450 does not.
    int top = anchorView.findViewById(R.id.vip_share).getTop();
    int y=(int) event.getY();
    if(event.getAction()==MotionEvent.ACTION_UP){
      if(y<top){
        popupWindow.dismiss();
      }
    }
    // Returning true consumes every touch, so the view gets no further handling of it.
    return true;
  }
}
