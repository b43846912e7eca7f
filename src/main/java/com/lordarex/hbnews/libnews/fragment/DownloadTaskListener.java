/*
 * Reacts to app download task events passed to the share helper for a video item. Only the install
 * event acts, showing a toast on the fragment's activity with a fixed Chinese start-download text
 * before the task name.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class DownloadTaskListener implements AppTaskListener {

  final VideoItemClickListener listener;

  DownloadTaskListener(VideoItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onTaskOpen(AppTask task) {
  }

  @Override
  public void onTaskInstall(AppTask task) {
    listener.fragment.getMartianActivity().showToast("开始下载 " + task.name);
  }

  @Override
  public void onTaskComplete(AppTask task) {
  }

  @Override
  public void onTaskCancel(AppTask task) {
  }
}
