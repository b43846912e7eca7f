/*
 * Starts the fresh video-watching task for MissionCenterFragment with no loading indicator. On
 * error it only calls loadMasterInfo on the fragment. On success it stores the returned left time
 * in doubleDoubleCoinsId, redraws the video mission, sets the video VIP flag and shows a
 * one-option dialog anchored at signButton, whose confirm goes to DialogConfirmListener.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpcard.response.LeftTime;
import com.lordarex.rpcard.authtask.StartFreshVideoWatchingTask;

class LeftTimeCallback extends StartFreshVideoWatchingTask {
  final MissionCenterFragment owner;

  LeftTimeCallback(MissionCenterFragment owner, MartianActivity activity) {
    super(activity);
    this.owner = owner;
  }

  @Override
  protected void showLoading(boolean isLoading) {
  }

  @Override
  protected void onErrorResult(ErrorResult result) {
    owner.loadMasterInfo();
  }

  @Override
  public void onDataReceived(LeftTime pojo) {
    LeftTime leftTime = pojo;
    showLeftTime(leftTime);
  }

  public void showLeftTime(LeftTime leftTime) {
    // LoanStateRunnableAlt starts the video countdown when this value is positive and draws the
    // claimed state when it is zero or another negative than -1.
    owner.doubleDoubleCoinsId = leftTime.getLeftTime();
    owner.updateVideoView(false);
    MartianConfigSingleton.getInstance().setVideoVip(true);
    Dialogs.showOneOptionsDialog(owner.getMartianActivity(), owner.signButton, "恭喜您", "获得连续7天", "看视频双倍金币", "去看视频", new DialogConfirmListener(this));
  }
}
