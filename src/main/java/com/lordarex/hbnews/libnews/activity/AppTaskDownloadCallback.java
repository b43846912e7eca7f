/*
 * Receives lifecycle events for a task started from the task list. Only the install event acts, by
 * showing a toast that names the task; open, complete and cancel do nothing.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class AppTaskDownloadCallback implements AppTaskListener {
    final AppTaskClickListener listener;

    AppTaskDownloadCallback(AppTaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTaskOpen(AppTask task) {

    }

    @Override
    public void onTaskInstall(AppTask task) {
        // A null task name becomes an empty string, so the toast shows just its prefix rather than
        // the word null.
        listener.renderer.callback.activity.showToast(
                "开始下载 " + (task.name != null ? task.name : ""));
    }

    @Override
    public void onTaskComplete(AppTask task) {

    }

    @Override
    public void onTaskCancel(AppTask task) {

    }
}
