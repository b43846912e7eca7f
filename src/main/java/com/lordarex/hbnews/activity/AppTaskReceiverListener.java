/*
 * Receives lifecycle events of an app task started from a splash click. Only the install event
 * acts, showing a download-started toast through the splash activity, which it reaches through the
 * wrapped listener.
 */
package com.lordarex.hbnews.activity;

import android.text.TextUtils;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class AppTaskReceiverListener implements AppTaskListener {

  final AppTaskDownloadListener listener;

  AppTaskReceiverListener(AppTaskDownloadListener listener) {
    this.listener = listener;
  }

  @Override
  public void onTaskOpen(AppTask appTask) {

  }

  @Override
  public void onTaskInstall(AppTask appTask) {
    // A task with an empty name gets no toast.
    if (!TextUtils.isEmpty(appTask.name)) {
      listener.activity.showToast("已经开始下载 " + appTask.name);
    }
  }

  @Override
  public void onTaskComplete(AppTask appTask) {

  }

  @Override
  public void onTaskCancel(AppTask appTask) {

  }
}
