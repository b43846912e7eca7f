/*
 * Runnable that fills the page's inviter section from a user by setting the fixed hint label, the
 * nickname and the header image.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.R;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.response.MartianRPUser;
import com.ta.utdid2.android.utils.StringUtils;

class UpdateUserInfo implements Runnable {

  final InviteFriendFragment page;
  final MartianRPUser user;

  UpdateUserInfo(InviteFriendFragment page, MartianRPUser user) {
    this.page = page;
    this.user = user;
  }

  @Override
  public void run() {
    page.bindHintText.setText("我的师傅");
    // An empty or missing nickname leaves whatever text the view already had.
    if (!StringUtils.isEmpty(user.getNickname())) {
      page.inviterNickname.setText(user.getNickname());
    }
    // default_header is passed for all three array entries, so whichever entry the loader uses
    // shows the same drawable.
    ConfigSingleton.displayImage(user.getHeader(), page.inviterHeader,
        new int[]{R.drawable.default_header, R.drawable.default_header, R.drawable.default_header});
  }
}
