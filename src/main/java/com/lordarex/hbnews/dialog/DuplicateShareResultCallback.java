/*
 * Handles a share result: success shows a one-button confirmation dialog anchored on the share
 * view and then tracks a "shared" event, while cancel and error each show a toast, the error one
 * with the message appended.
 */
package com.lordarex.hbnews.dialog;

import android.view.View;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.Dialogs;

final class DuplicateShareResultCallback implements ShareUtils.ShareResultListener {

  final MartianActivity activity;
  final View shareView;

  DuplicateShareResultCallback(MartianActivity activity, final View shareView) {
    this.activity = activity;
    this.shareView = shareView;
  }

  @Override
  public void onSuccess() {
    // The last argument passes no button callback, so the button only closes the dialog.
    Dialogs.showOneOptionsDialog(activity, shareView, "恭喜您", "分享成功", "等待好友激活", "知道了", null);
    AppTaskTracker.trackEvent(activity,  "shared", "qzone_invite");
  }

  @Override
  public void onCancel() {
    activity.showToast("分享取消");
  }

  @Override
  public void onError(int errorType, String msg) {
    activity.showToast("分享失败：" + msg.toString());
  }
}
