package com.lordarex.hbnews.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.activity.MartianActivity;

/** Builds the share popup from the Popup* / QrInvite / ShareImageType* item handlers. */
public class SharePopup {

  /**
   * The share popup over the screen: copy link, share link, QR invite, and the two image shares
   * (30001 / 30002) of imageUrl with the link. A touch above the panel closes it.
   */
  public static void show(MartianActivity activity, View anchorView, String imageUrl, String url) {
    View view = activity.getLayoutInflater().inflate(R.layout.martian_popupwindow_share, null);
    PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT, true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOnDismissListener(new PopupDismissLogListener());
    view.setOnTouchListener(new PopupDismissTouchListener(view, popupWindow));
    view.findViewById(R.id.share_popup_copy).setOnClickListener(
        new PopupCopyClickListener(popupWindow, activity, anchorView, url));
    view.findViewById(R.id.share_popup_share).setOnClickListener(
        new PopupShareClickListener(popupWindow, activity, anchorView, url));
    view.findViewById(R.id.share_popup_qrcode).setOnClickListener(
        new QrInviteClickListener(popupWindow, activity));
    view.findViewById(R.id.share_popup_image_one).setOnClickListener(
        new ShareImageTypeOneListener(popupWindow, activity, imageUrl, url));
    view.findViewById(R.id.share_popup_image_two).setOnClickListener(
        new ShareImageTypeTwoListener(popupWindow, activity, imageUrl, url));
    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
  }
}
