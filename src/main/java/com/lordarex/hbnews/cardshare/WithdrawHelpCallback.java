/*
 * When the dialog is confirmed, opens the earn help link from a string resource in a
 * WebViewActivity, then records a withdraw_click event through StatsTracker; both calls use the
 * fragment's host activity.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.rpauth.util.Dialogs;

class WithdrawHelpCallback implements Dialogs.SimpleCallback {

  final MissionCenterFragment fragment;

  WithdrawHelpCallback(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm() {
    WebViewActivity.startWebViewActivity(fragment.getMartianActivity(),
        fragment.getString(R.string.martian_earn_help_link), false);
    StatsTracker.onWithdrawClick(fragment.getMartianActivity(), "withdraw_click");
  }
}
