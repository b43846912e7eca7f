/*
 * Starts an app task when its item in the task list is clicked, reaching the activity through the
 * renderer's callback and reporting the task's progress to a new AppTaskDownloadCallback.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.hbnews.dialog.ShareHelper;

class AppTaskClickListener implements View.OnClickListener {
    final AppTaskListRenderer renderer;
    final AppTask task;

    AppTaskClickListener(AppTaskListRenderer renderer, AppTask task) {
        this.renderer = renderer;
        this.task = task;

    }

    @Override
    public void onClick(View v) {
        // A new download callback is made on each click, and it keeps this listener so it can
        // reach the activity to show its toast.
        ShareHelper.startAppTask(renderer.callback.activity, task,
                new AppTaskDownloadCallback(this));
    }
}
