/*
 * An app-task listener created by DepositRuleClickListener. Only the install event acts, showing a
 * toast with the task name on MainActivity through the parent listener. The open, complete and
 * cancel events are ignored.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class MainDownloadTaskListener implements AppTaskListener {
  final DepositRuleClickListener parent;

  MainDownloadTaskListener(DepositRuleClickListener parent) {
    this.parent = parent;
  }

  public void onTaskOpen(AppTask task) {}

  public void onTaskInstall(AppTask task) {
    parent.activity.showToast("已开始下载" + task.name);
  }

  public void onTaskComplete(AppTask task) {
  }

  public void onTaskCancel(AppTask task) {}
}
