/*
 * Completes a subtask through FinishAppwallSubTask and reports the outcome to the detail activity.
 * Received data is cast and passed to onSubTaskFinished, which stores the subtask on the activity,
 * tracks a finish event when the task has an app, and calls finishTask only when the config
 * singleton allows auto-finish.
 */
package com.lordarex.hbnews.appwall.activity;

import com.lordarex.appwall.response.MartianFinishSubTask;
import com.lordarex.appwall.task.auth.FinishAppwallSubTask;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;

class DetailFinishSubTask extends FinishAppwallSubTask {

  final MartianAppwallTaskDetailActivity activity;

  DetailFinishSubTask(MartianAppwallTaskDetailActivity activity, MartianActivity martianActivity) {
    super(martianActivity);
    this.activity = activity;
  }

  public void onSubTaskFinished(MartianFinishSubTask subTask) {
    // A null result leaves the activity's stored subtask untouched and skips tracking and
    // finishing.
    if (subTask != null) {
      activity.finishSubTask = subTask;
      if (activity.task.getApp() != null) {
        AppTaskTracker.trackEvent(
            activity, "appwall",
            "finish_task_" + activity.task.getApp().getName());
      }
      if (MartianConfigSingleton.shouldAutoFinish()) {
        activity.finishTask();
      }
    }
  }

  @Override
  protected void showLoading(boolean isShow) {

  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    // A failure is shown as a toast built from the error's toString text, and no retry is offered.
    activity.showToast("任务未完成：" + error.toString());
  }

  @Override
  public void onDataReceived(Object data) {
    onSubTaskFinished((MartianFinishSubTask) data);
  }
}
