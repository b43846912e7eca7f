/*
 * Click handler that dismisses the popup and starts MartianShareImageUrlActivity with type code
 * 30001 plus the image and link URLs given at construction; ShareImageTypeTwoListener differs only
 * in that code.
 */
package com.lordarex.hbnews.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.activity.MartianShareImageUrlActivity;
import com.lordarex.libmars.activity.MartianActivity;

final class ShareImageTypeOneListener implements View.OnClickListener {

  final PopupWindow popupWindow;
  final MartianActivity activity;
  final String imageUrl;
  final String linkUrl;

  ShareImageTypeOneListener(PopupWindow popupWindow, MartianActivity activity, String imageUrl, String linkUrl) {
    this.popupWindow = popupWindow;
    this.activity = activity;
    this.imageUrl = imageUrl;
    this.linkUrl = linkUrl;
  }

  @Override
  public void onClick(View v) {
    popupWindow.dismiss();
    // The popup closes before the activity starts, on every click.
    MartianShareImageUrlActivity.start(activity, 30001, imageUrl, linkUrl);
  }
}
