/*
 * Listens to app-task events for MissionCenterFragment; on installation it toasts a download
 * message with the task name, while open, complete and cancel events do nothing.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class AppTaskDownloadLoggerAlt implements AppTaskListener {

  final MissionCenterFragment fragment;

  AppTaskDownloadLoggerAlt(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTaskOpen(AppTask task) {

  }

  @Override
  public void onTaskInstall(AppTask task) {
    fragment.showToast("已开始下载" + task.name);
  }

  @Override
  public void onTaskComplete(AppTask task) {

  }

  @Override
  public void onTaskCancel(AppTask task) {

  }
}
