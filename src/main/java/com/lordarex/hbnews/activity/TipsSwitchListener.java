package com.lordarex.hbnews.activity;

import com.lordarex.rpcard.ui.TipsTextSwitcher;

/**
 * Every tab change of the tips switcher opens the withdraw rank list with argument 2.
 */
class TipsSwitchListener implements TipsTextSwitcher.OnTabChangedListener {
  final MartianInitMissionActivity activity;
  
  TipsSwitchListener(MartianInitMissionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabChanged(int currentTab) {
    MoneyWithdrawRankListActivity.launch(activity, 2);
  }
}
