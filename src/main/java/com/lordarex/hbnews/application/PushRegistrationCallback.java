package com.lordarex.hbnews.application;

import android.content.Context;

import com.lordarex.libmars.utils.LogUtil;
import com.lordarex.libpush.PushManager;

/**
 * Hears the Baidu push bind. The ids are kept by libpush (PushUtils); MainActivity sends them to
 * the server once the user is logged in.
 */
class PushRegistrationCallback implements PushManager.PushCallback {

  final MartianConfigSingleton app;

  PushRegistrationCallback(MartianConfigSingleton app) {
    this.app = app;
  }

  @Override
  public void onBind(Context context, String userId, String channelId) {
    LogUtil.log(this, "baidu push bound: " + userId + " / " + channelId);
  }
}
