package com.lordarex.hbnews.application;

import android.widget.Toast;

import com.lordarex.libqq.QQAPIInstance;

/**
 * Reports the outcome of sharing the app link to QQ with a toast.
 */
class QqShareListener implements QQAPIInstance.QQShareListener {

  final MartianConfigSingleton app;

  QqShareListener(MartianConfigSingleton app) {
    this.app = app;
  }

  @Override
  public void onSuccess() {
    Toast.makeText(app, "分享成功", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel() {
    Toast.makeText(app, "分享取消", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onError(int errCode, String msg) {
    Toast.makeText(app, "分享失败：" + msg, Toast.LENGTH_SHORT).show();
  }
}
