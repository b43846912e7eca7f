/*
 * Click handler for a popup's copy option: it dismisses the popup first, then calls
 * ShareHelper.copy with the activity, anchor view and text stored at construction.
 */
package com.lordarex.hbnews.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.libmars.activity.MartianActivity;

final class PopupCopyClickListener implements View.OnClickListener {

  final PopupWindow popupWindow;
  final MartianActivity activity;
  final View anchorView;
  final String text;

  PopupCopyClickListener(PopupWindow popupWindow, MartianActivity activity, View anchorView,
      String text) {
    this.popupWindow = popupWindow;
    this.activity = activity;
    this.anchorView = anchorView;
    this.text = text;
  }

  @Override
  public void onClick(View v) {
    // The popup closes on every click, before the copy runs.
    popupWindow.dismiss();
    ShareHelper.copy(activity, anchorView, text);
  }
}
