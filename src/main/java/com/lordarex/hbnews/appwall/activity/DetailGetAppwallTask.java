/*
 * Loads a single task through GetAppwallTask for the detail activity. Received data is cast and
 * passed to onTaskLoaded: a non-null task hides the loading view, replaces the activity's task and
 * refreshes the view, while a null task or an error switches the activity to its retry state.
 */
package com.lordarex.hbnews.appwall.activity;

import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.appwall.task.auth.GetAppwallTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;

class DetailGetAppwallTask extends GetAppwallTask {
  final MartianAppwallTaskDetailActivity activity;

  DetailGetAppwallTask(MartianAppwallTaskDetailActivity activity, MartianActivity martianActivity) {
    super(martianActivity);
    this.activity = activity;
  }

  public void onTaskLoaded(MartianAppwallTask result) {
    if (result != null) {
      activity.hideLoading();
      // The task is assigned before updateView is called, so the refresh sees the new task.
      activity.task = result;
      activity.updateView();
    } else {
      activity.showRetry();
    }
  }

  @Override
  protected void showLoading(boolean isShow) {
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    activity.showRetry();
  }

  @Override
  public void onDataReceived(Object data) {
    onTaskLoaded((MartianAppwallTask) data);
  }
}
