package com.lordarex.apptask.receiver;

import com.lordarex.apptask.data.AppTask;

public interface AppTaskListener {

    void onAppDownloadStarted(AppTask appTask);

    void onAppDownloadCompleted(AppTask appTask);

    void onAppInstalled(AppTask appTask);

    void onAppOpened(AppTask appTask);

}
