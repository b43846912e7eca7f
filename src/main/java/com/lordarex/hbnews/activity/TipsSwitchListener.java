package com.lordarex.hbnews.activity;

import com.lordarex.rpcard.ui.TipsTextSwitcher;

/**
 * A tap on any tip of the tips switcher opens the withdraw rank list with argument 2.
 */
class TipsSwitchListener implements TipsTextSwitcher.OnTipClickListener {
  final MartianInitMissionActivity activity;
  
  TipsSwitchListener(MartianInitMissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTipClick(int currentTab) {
    MoneyWithdrawRankListActivity.launch(activity, 2);
  }
}
