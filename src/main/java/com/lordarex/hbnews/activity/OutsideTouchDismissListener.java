/*
 * Touch handler for the account popup. It dismisses the popup when a finger lifts above the logout
 * layout, and it consumes every touch event.
 */
package com.lordarex.hbnews.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.R;

class OutsideTouchDismissListener implements
    View.OnTouchListener {
  final MartianAccountDetailActivity activity;
  final View view;
  final PopupWindow window;

  OutsideTouchDismissListener(MartianAccountDetailActivity activity, View view,
      PopupWindow window) {
    this.activity = activity;
    this.view = view;
    this.window = window;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // 这里如果返回true的话，touch事件将被拦截
    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
    int top = view.findViewById(R.id.acp_logout_layout).getTop();
    int y = (int) event.getY();
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // For example, if the logout layout's top is 600 and the finger lifts at y 450, the popup
      // closes. Lifting at y 700, inside the layout, leaves it open.
      if (y < top) {
        window.dismiss();
      }
    }
    return true;
  }
}
