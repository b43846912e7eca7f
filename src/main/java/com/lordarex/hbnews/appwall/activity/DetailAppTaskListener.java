/*
 * Reacts to app-task events for the detail screen: when an install starts it shows a download
 * toast naming the task and records an "appwall" tracking event keyed by the task's name, while
 * open, complete and cancel events leave the screen as it is.
 */
package com.lordarex.hbnews.appwall.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;
import com.lordarex.apptask.share.AppTaskTracker;

class DetailAppTaskListener implements AppTaskListener {

  final MartianAppwallTaskDetailActivity activity;

  DetailAppTaskListener(MartianAppwallTaskDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTaskOpen(AppTask task) {

  }

  @Override
  public void onTaskInstall(AppTask task) {
    activity.showToast("开始下载 " + task.name);
    AppTaskTracker.trackEvent(activity, "appwall", "download_" + task.name);
  }

  @Override
  public void onTaskComplete(AppTask task) {

  }

  @Override
  public void onTaskCancel(AppTask task) {

  }
}
