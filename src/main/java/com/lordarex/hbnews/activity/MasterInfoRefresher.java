/*
 * Fills the master screen's inviter section from a user record. It sets the hint label, shows the
 * nickname and loads the header image, with default_header used for every fallback slot.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.response.MartianRPUser;
import com.ta.utdid2.android.utils.StringUtils;

class MasterInfoRefresher implements Runnable {

  final MartianMasterActivity activity;
  final MartianRPUser user;

  MasterInfoRefresher(MartianMasterActivity activity, MartianRPUser user) {
    this.activity = activity;
    this.user = user;
  }

  @Override
  public void run() {
    activity.bindInviterHint.setText("我的师傅");
    // An empty nickname leaves whatever text inviterNickname already shows.
    if (!StringUtils.isEmpty(user.getNickname())) {
      activity.inviterNickname.setText(user.getNickname());
    }
    ConfigSingleton.displayImage(user.getHeader(),
            activity.inviterHeader,
            new int[]{R.drawable.default_header, R.drawable.default_header, R.drawable.default_header});
  }
}
