package com.lordarex.apptask.receiver;

import com.lordarex.apptask.data.AppTask;

/**
 * The app-task events under the download names some listeners implement: started tasks report a
 * started download (onTaskInstall, when ShareHelper.startAppTask begins the download), a finished
 * one (onTaskComplete) and a failed or cancelled one (onTaskCancel). An opened app is no download
 * event.
 */
public interface AppTaskDownloadListener extends AppTaskListener {

    void onDownloadAdded(AppTask task);

    void onDownloadStarted(AppTask task);

    void onDownloadFinished(AppTask task);

    void onDownloadFailed(AppTask task);

    @Override
    default void onTaskOpen(AppTask appTask) {
    }

    @Override
    default void onTaskInstall(AppTask appTask) {
        onDownloadStarted(appTask);
    }

    @Override
    default void onTaskComplete(AppTask appTask) {
        onDownloadFinished(appTask);
    }

    @Override
    default void onTaskCancel(AppTask appTask) {
        onDownloadFailed(appTask);
    }
}
