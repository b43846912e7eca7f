/*
 * Waits for the outcome of a WeChat share of one red paper: only success records its id through
 * the application before the toast, while error and cancel toast that the reward needs a
 * successful share and record nothing.
 */
package com.lordarex.hbnews.application;

import android.widget.Toast;

import com.maritan.libweixin.WeixinShareManager;

/**
 * Marks the red paper as shared once the WeChat share succeeds (see isRedpaperShared).
 */
class RedpaperShareListener implements WeixinShareManager.WeixinShareListener {

  final MartianConfigSingleton app;
  /**
   * Fixed per listener, so each shared red paper needs its own listener.
   */
  final long redpaperId;

  RedpaperShareListener(MartianConfigSingleton app, long redpaperId) {
    this.app = app;
    this.redpaperId = redpaperId;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String error) {
    Toast.makeText(app, "分享失败！成功分享才能获得红包哦", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel() {
    Toast.makeText(app, "分享取消！成功分享才能获得红包哦", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess() {
    app.markRedpaperShared(redpaperId);
    Toast.makeText(app, "分享成功！", Toast.LENGTH_SHORT).show();
  }
}
