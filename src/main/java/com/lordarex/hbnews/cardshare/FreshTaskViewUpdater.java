/*
 * Updates the fresh-user red-packet row. It can first toggle the expanded hint, then sets the
 * description, grab button and icon according to whether the cached account still has a fresh red
 * paper.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.rpauth.TimeUtil;

class FreshTaskViewUpdater implements Runnable {
  final MissionCenterFragment fragment;
  final boolean expand;

  FreshTaskViewUpdater(MissionCenterFragment fragment, boolean expand) {
    this.fragment = fragment;
    this.expand = expand;
  }

  @Override
  public void run() {
    // With expand set to true, each run flips fragment.fresh, so two runs leave the hint as it
    // started; with false, the hint state is not touched.
    if (expand) {
      fragment.fresh = !fragment.fresh;
      if (fragment.fresh) {
        fragment.freshLoadmore.setImageResource(R.drawable.loan_more_vertical);
        fragment.freshHint.setVisibility(View.VISIBLE);
      } else {
        fragment.freshLoadmore.setImageResource(R.drawable.loan_more);
        fragment.freshHint.setVisibility(View.GONE);
      }
    }

    TimeUtil authManager = MartianConfigSingleton.getInstance().rpAuthManager;
    // A missing auth manager or account goes to the else branch and shows the claimable state;
    // only a count of zero or less shows the claimed state.
    if (authManager != null && authManager.getAccount() != null && authManager.getAccount()
        .getFreshRedpaper() <= 0) {
      fragment.freshDesc.setVisibility(View.GONE);
      fragment.freshHintGrab.setText("已领取");
      fragment.freshHintGrab.setBackgroundResource(R.drawable.border_button_grey);
      fragment.freshBonus.setImageResource(R.drawable.martian_ic_finish);
    } else {
      fragment.freshDesc.setVisibility(View.VISIBLE);
      fragment.freshHintGrab.setText("立即领取");
      fragment.freshHintGrab.setBackgroundResource(R.drawable.border_button_red);
      fragment.freshBonus.setImageResource(R.drawable.martian_icon_person_balance);
    }
  }
}
