/*
 * When run, shows a toast joining the app's name with the subtask's content, then starts the
 * activity's stored start subtask.
 */
package com.lordarex.hbnews.appwall.activity;

class EnterTaskRunnable implements Runnable {
  final MartianAppwallTaskDetailActivity activity;

  EnterTaskRunnable(MartianAppwallTaskDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Both task.getApp() and startSubTask must be non-null at run time, or this line throws
    // NullPointerException.
    activity.showToast("进入" + activity.task.getApp().getName() + activity.startSubTask.getContent());
    activity.startTask(activity.startSubTask);
  }
}
