/*
 * Starts a subtask through StartAppwallSubTask for the detail activity; received data is cast to
 * MartianStartSubTask and passed to onStartSubTaskReceived, and neither that handler nor the
 * loading and error hooks change the activity.
 */
package com.lordarex.hbnews.appwall.activity;

import com.lordarex.appwall.response.MartianStartSubTask;
import com.lordarex.appwall.task.auth.StartAppwallSubTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;

class DetailStartSubTask extends StartAppwallSubTask {

  final MartianAppwallTaskDetailActivity activity;

  DetailStartSubTask(MartianAppwallTaskDetailActivity activity, MartianActivity martianActivity) {
    super(martianActivity);
    this.activity = activity;
  }

  public void onStartSubTaskReceived(MartianStartSubTask subTask) {
  }

  @Override
  protected void showLoading(boolean isShow) {

  }

  @Override
  protected void onErrorResult(ErrorResult error) {
  }

  @Override
  public void onDataReceived(Object data) {
    onStartSubTaskReceived((MartianStartSubTask) data);
  }
}
