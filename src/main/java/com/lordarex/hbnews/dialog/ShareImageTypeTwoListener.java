/*
 * Click handler that dismisses the popup and starts MartianShareImageUrlActivity with type code
 * 30002 plus the image and link URLs given at construction; ShareImageTypeOneListener differs only
 * in that code.
 */
package com.lordarex.hbnews.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.activity.MartianShareImageUrlActivity;
import com.lordarex.libmars.activity.MartianActivity;

final class ShareImageTypeTwoListener implements View.OnClickListener {

  final PopupWindow popupWindow;
  final MartianActivity activity;
  final String imageUrl;
  final String linkUrl;

  ShareImageTypeTwoListener(PopupWindow popupWindow, MartianActivity activity, String imageUrl, String linkUrl) {
    this.popupWindow = popupWindow;
    this.activity = activity;
    this.imageUrl = imageUrl;
    this.linkUrl = linkUrl;
  }

  @Override
  public void onClick(View v) {
    popupWindow.dismiss();
    // The popup closes before the activity starts, on every click.
    MartianShareImageUrlActivity.start(activity, 30002, imageUrl, linkUrl);
  }
}
