/*
 * Loads fresh-task timing and copies the news-reading and video-watching left times into the
 * fragment's newsDoubleCoinsId and doubleDoubleCoinsId, then redraws both views. On error the
 * fields keep their old values, but both views are still redrawn.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.FreshTaskInfoLoader;
import com.lordarex.rpcard.response.FreshTaskInfo;

class FreshTaskInfoCallback extends FreshTaskInfoLoader {

  final MissionCenterFragment fragment;

  FreshTaskInfoCallback(MissionCenterFragment fragment, MartianActivity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(Object result) {
    // The loader passes an Object, so it is cast to FreshTaskInfo; any other type would throw
    // ClassCastException.
    handleFreshTaskInfo((FreshTaskInfo) result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    fragment.updateNewsView(false);
    fragment.updateVideoView(false);
  }

  @Override
  protected void showLoading(boolean loading) {
  }

  public void handleFreshTaskInfo(FreshTaskInfo info) {
    fragment.newsDoubleCoinsId = info.getNewsReadingLeftTime();
    fragment.doubleDoubleCoinsId = info.getVideoWatchingLeftTime();
    fragment.updateNewsView(false);
    fragment.updateVideoView(false);
  }
}
