/*
 * Share result listener for the share image URL screen. Errors and cancels show toasts, and
 * success sets RESULT_OK for the calling activity. onStart does nothing.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;

import com.maritan.libweixin.WeixinShareManager;

class ShareImageUrlListener implements WeixinShareManager.WeixinShareListener {

  final MartianShareImageUrlActivity activity;

  ShareImageUrlListener(MartianShareImageUrlActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String errMsg) {
    activity.showToast("分享失败：" + errMsg);
  }

  @Override
  public void onCancel() {
    activity.showToast("分享取消");
  }

  @Override
  public void onSuccess() {
    activity.setResult(Activity.RESULT_OK);
  }
}
