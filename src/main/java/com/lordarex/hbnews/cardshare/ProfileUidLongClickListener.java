/*
 * On a long press in AccountFragment, and only in debug mode with a logged-in user, replaces the
 * stored user's uid with TimeUtil.getUid() and saves it through setAuthInfo. Returning false
 * reports the long press as not consumed.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.TimeUtil;

class ProfileUidLongClickListener implements View.OnLongClickListener {

  final AccountFragment fragment;

  ProfileUidLongClickListener(AccountFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onLongClick(View view) {
    if (ConfigSingleton.debugMode && MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      MartianRPUser user = MartianConfigSingleton.getInstance().rpAuthManager.getUser();
      user.setUid(TimeUtil.getUid());
      MartianConfigSingleton.getInstance().rpAuthManager.setAuthInfo(user);
    }
    return false;
  }
}
