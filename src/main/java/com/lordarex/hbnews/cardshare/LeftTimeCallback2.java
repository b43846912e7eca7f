/*
 * Starts the fresh news-reading task. On success it stores the returned left time in
 * newsDoubleCoinsId, marks the user as a news VIP, redraws the news view and shows a dialog whose
 * button opens the main screen through MainActivityOpener. On error it reloads the master info
 * instead.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpcard.authtask.StartFreshNewsReadingTask;
import com.lordarex.rpcard.response.LeftTime;

class LeftTimeCallback2 extends StartFreshNewsReadingTask {

  final MissionCenterFragment fragment;

  LeftTimeCallback2(MissionCenterFragment fragment, MartianActivity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(LeftTime result) {
    handleLeftTime(result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    fragment.loadMasterInfo();
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  public void handleLeftTime(LeftTime leftTime) {
    // getLeftTime is called without a check, so a non-null result is expected here.
    fragment.newsDoubleCoinsId = leftTime.getLeftTime();
    MartianConfigSingleton.getInstance().setNewsVip(true);
    fragment.updateNewsView(false);
    Dialogs.showOneOptionsDialog(fragment.getMartianActivity(), fragment.signButton, "恭喜您",
        "获得连续5天", "阅读双倍金币", "去阅读", new MainActivityOpener(this));
  }
}
