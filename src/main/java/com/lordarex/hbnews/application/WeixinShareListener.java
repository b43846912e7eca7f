package com.lordarex.hbnews.application;

import android.widget.Toast;

import com.maritan.libweixin.WeixinShareManager;

/**
 * Reports the outcome of sharing the app link to a WeChat friend with a toast.
 */
class WeixinShareListener implements WeixinShareManager.WeixinShareListener {

  final MartianConfigSingleton app;

  WeixinShareListener(MartianConfigSingleton app) {
    this.app = app;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String error) {
    Toast.makeText(app, "分享失败", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel() {
    Toast.makeText(app, "分享取消", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess() {
    Toast.makeText(app, "分享成功", Toast.LENGTH_SHORT).show();
  }
}
