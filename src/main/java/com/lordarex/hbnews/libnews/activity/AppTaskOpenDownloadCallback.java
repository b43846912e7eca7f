/*
 * Lifecycle listener for a task started by AppTaskOpenClickListener. Only the install event acts,
 * by showing a toast with the task name; open, complete and cancel do nothing.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class AppTaskOpenDownloadCallback implements AppTaskListener {
    final AppTaskOpenClickListener owner;

    AppTaskOpenDownloadCallback(AppTaskOpenClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskOpen(AppTask task) {

    }

    @Override
    public void onTaskInstall(AppTask task) {
        // A null name becomes an empty string, leaving only the toast's prefix.
        owner.activity.showToast("开始下载 " + (task.name == null ? "" : task.name));
    }

    @Override
    public void onTaskComplete(AppTask task) {

    }

    @Override
    public void onTaskCancel(AppTask task) {

    }
}
