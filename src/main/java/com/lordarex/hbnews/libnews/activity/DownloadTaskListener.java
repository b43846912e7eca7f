/*
 * Listens to app-task download events but acts only on a start, where it shows a toast made of a
 * fixed message and the task's name. The added, finished and failed callbacks do nothing.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.data.AppTask;

class DownloadTaskListener implements com.lordarex.apptask.receiver.AppTaskDownloadListener {
    final MartianNewsWebViewActivity activity;

    DownloadTaskListener(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadAdded(AppTask task) {

    }

    @Override
    public void onDownloadStarted(AppTask task) {
        activity.showToast("已开始下载" + task.name);
    }

    @Override
    public void onDownloadFinished(AppTask task) {

    }

    @Override
    public void onDownloadFailed(AppTask task) {

    }
}
