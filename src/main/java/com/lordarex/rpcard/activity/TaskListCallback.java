/*
 * Loads header ad tasks at the given width and height for the all-cards activity. Only a loaded
 * task list is acted on: it is stored in taskList and then pickShareTask runs. The ad, failure,
 * error and loading callbacks are left empty.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.libcomm.result.ErrorResult;

class TaskListCallback extends HeaderAdsLoader {
  final MartianVirtualAllRedpaperCardListActivity activity;

  TaskListCallback(MartianVirtualAllRedpaperCardListActivity activity, int width,
      int height) {
    super(width, height);
    this.activity = activity;
  }

  @Override
  public void onTaskListLoaded(AppTaskList list) {
    activity.taskList = list;
    activity.pickShareTask();
  }

  @Override
  public void onTaskAdLoaded(SMNativeAdsResult result, AppTask adTask) {

  }

  @Override
  public void onTaskFailed(AppTask task) {

  }

  @Override
  public void onResultError(ErrorResult error) {

  }

  @Override
  protected void showLoading(boolean loading) {

  }

}
