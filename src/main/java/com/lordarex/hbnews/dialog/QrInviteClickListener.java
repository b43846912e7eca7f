/*
 * Click handler for a popup's QR invite option: it always dismisses the popup, then opens
 * QrcodeActivity with a title and the phone invite share link from remote config.
 */
package com.lordarex.hbnews.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libzxing.QrcodeActivity;

final class QrInviteClickListener implements View.OnClickListener {
  final PopupWindow popupWindow;
  final MartianActivity activity;

  QrInviteClickListener(PopupWindow popupWindow, MartianActivity activity) {
    this.popupWindow = popupWindow;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    popupWindow.dismiss();
    // A logged-out user only sees the popup close; nothing else opens.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      QrcodeActivity.start(
          activity, "微信扫一扫邀请", MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink());
    }
  }
}
