/*
 * Click handler that starts the given app task from the video activity, passing a new
 * AppTaskInstallDownloadCallback that keeps this listener so it can reach the activity.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.hbnews.dialog.ShareHelper;

class AppTaskInstallClickListener implements View.OnClickListener {

    final MartianVideoWebViewActivity activity;
    final AppTask task;

    AppTaskInstallClickListener(MartianVideoWebViewActivity activity, AppTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.startAppTask(activity, task, new AppTaskInstallDownloadCallback(this));
    }
}
