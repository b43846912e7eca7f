package com.lordarex.hbnews.application;

import android.content.Context;

import com.lordarex.libmars.utils.LogUtil;
import com.lordarex.mipush.MiPushManager;

/**
 * Hears the Xiaomi push registration results. The registration id itself is kept by
 * MiPushManager; MainActivity sends it to the server once the user is logged in.
 */
class MipushCallback implements MiPushManager.PushCallback {

  final MartianConfigSingleton app;

  MipushCallback(MartianConfigSingleton app) {
    this.app = app;
  }

  @Override
  public void onRegister(Context context, String regId) {
    LogUtil.log(this, "mipush registered: " + regId);
  }

  @Override
  public void onUnregister(Context context, String comm) {
    LogUtil.log(this, "mipush unregistered: " + comm);
  }

  @Override
  public void onAliasSet(Context context, String comm) {
    LogUtil.log(this, "mipush alias set: " + comm);
  }
}
