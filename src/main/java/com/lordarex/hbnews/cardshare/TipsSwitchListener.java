/*
 * A tap on any rotating tip, whatever its index, opens the withdraw ranking list with argument 0
 * from the fragment's host activity.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.activity.MoneyWithdrawRankListActivity;
import com.lordarex.rpcard.ui.TipsTextSwitcher;

class TipsSwitchListener implements TipsTextSwitcher.OnTipClickListener {

  final MissionCenterFragment fragment;

  TipsSwitchListener(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTipClick(int index) {
    MoneyWithdrawRankListActivity.launch(fragment.getMartianActivity(), 0);
  }
}
