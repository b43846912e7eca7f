/*
 * Receives the loaded app-task list and stores it on the fragment. It then lets the fragment pick
 * a regular task and a fresh task, and adds a mission row for each picked task that has a homepage
 * URL. Ad, failure, error and loading callbacks do nothing.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.data.MissionItem;
import com.lordarex.libcomm.result.ErrorResult;
import com.ta.utdid2.android.utils.StringUtils;

class MissionListCallback extends HeaderAdsLoader {

  final MissionCenterFragment fragment;

  MissionListCallback(MissionCenterFragment fragment, int count, int adRatio) {
    super(count, adRatio);
    this.fragment = fragment;
  }

  @Override
  public void onTaskListLoaded(AppTaskList tasks) {
    fragment.appTaskList = tasks;
    // appTaskList is assigned before the picks, and appTask is read only after pickAppTask
    // returns.
    fragment.pickAppTask();
    // A task with an empty homepage URL gets no row; the regular task's row uses type 101 and goes
    // into the daily missions.
    if (fragment.appTask != null && !StringUtils.isEmpty(fragment.appTask.homepageUrl)) {
      MissionItem item =
          new MissionItem(101, fragment.appTask.title, "限量100份", fragment.appTask.desc,
              "立即领取", R.drawable.martian_icon_person_redpaper, false);
      fragment.addDailyMission(item);
    }

    fragment.pickFreshAppTask();
    // The fresh task's row uses type 7; MissionClickListener later passes this type to
    // handleMissionAction.
    if (fragment.freshAppTask != null
        && !StringUtils.isEmpty(fragment.freshAppTask.homepageUrl)) {
      // The fresh task's row goes through addRecommendMission rather than addDailyMission.
      MissionItem item =
          new MissionItem(7, fragment.freshAppTask.title, "最高999元", fragment.freshAppTask.desc,
              "立即领取", R.drawable.martian_icon_person_redpaper, false);
      fragment.addRecommendMission(item);
    }
  }

  @Override
  public void onTaskAdLoaded(SMNativeAdsResult adsResult, AppTask task) {

  }

  @Override
  public void onTaskFailed(AppTask task) {
  }

  @Override
  public void onResultError(ErrorResult error) {

  }

  @Override
  protected void showLoading(boolean reset) {

  }
}
