/*
 * When run, starts the detail activity's stored start subtask again, without the entry toast that
 * EnterTaskRunnable shows.
 */
package com.lordarex.hbnews.appwall.activity;

class RetryTaskRunnable implements Runnable {

  final MartianAppwallTaskDetailActivity activity;

  RetryTaskRunnable(MartianAppwallTaskDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startTask(activity.startSubTask);
  }
}
