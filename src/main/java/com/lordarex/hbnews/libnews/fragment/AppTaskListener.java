/*
 * Reacts to app task events raised while ShareHelper handles a news item; only an install start
 * does anything, showing a toast with the task name through the fragment's activity.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.OnAppTaskListener;

class AppTaskListener implements OnAppTaskListener {
    final NewsItemListener listener;

    AppTaskListener(NewsItemListener listener) {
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
