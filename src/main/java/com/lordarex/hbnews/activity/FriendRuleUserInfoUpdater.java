/*
 * A Runnable that fills the friend rule screen's inviter section from a user. It sets the hint
 * label and loads the header image into inviterHeader.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.response.MartianRPUser;
import com.ta.utdid2.android.utils.StringUtils;

class FriendRuleUserInfoUpdater implements Runnable {
  final MartianFriendRuleActivity activity;
  final MartianRPUser user;
  
  FriendRuleUserInfoUpdater(MartianFriendRuleActivity activity,
      MartianRPUser user) {
    this.activity = activity;
    this.user = user;
  }
  
  public void run() {

    activity.bindHint.setText("我的师傅");
    // An empty nickname leaves the previous text in inviterNickname unchanged.
    if (!StringUtils.isEmpty(user
        .getNickname())) {
      activity.inviterNickname.setText(user
          .getNickname());
    }
    // The array supplies default_header for each of the three image slots that displayImage takes.
    ConfigSingleton.displayImage(user.getHeader(),
        activity.inviterHeader, new int[] { R.drawable.default_header,
            R.drawable.default_header, R.drawable.default_header });
  }
}
