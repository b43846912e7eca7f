/*
 * Reacts to app-task events raised for a news item. Only the install event does anything: it shows
 * a "开始下载" toast with the task name, using the host activity reached through the listener's list
 * fragment.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;

class AppTaskDownloadListener implements AppTaskListener{
    final NewsItemActionListener listener;
    AppTaskDownloadListener(NewsItemActionListener listenerParam) {
        this.listener=listenerParam;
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
