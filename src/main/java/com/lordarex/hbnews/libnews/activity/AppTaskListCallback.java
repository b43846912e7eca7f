/*
 * Loads the app-task list and, when it holds at least one task, hands the whole list to an
 * AppTaskListRenderer run on the UI thread, which adds the items to the activity. Errors and empty
 * results add nothing and show nothing, and the loading indicator is never shown.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.LayoutInflater;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.SplashAdsTask;

import java.util.List;

class AppTaskListCallback extends SplashAdsTask {
    /**
     * Passed on through the renderer to the activity's item builders.
     */
    final LayoutInflater inflater;
    final MartianVideoWebViewActivity activity;

    AppTaskListCallback(MartianVideoWebViewActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public void onDataReceived(Object o) {
        AppTaskList taskList = (AppTaskList) o;
        showAppTasks(taskList);
    }

    @Override
    protected void showLoading(boolean show) {

    }

    @Override
    public void onResultError(com.lordarex.libcomm.result.ErrorResult error) {

    }

    public void showAppTasks(AppTaskList taskList) {
        if (taskList == null || taskList.getApps() == null
                || taskList.getApps().isEmpty()) {
            return;
        }
        List<AppTask> appTasks = taskList.getApps();
        // The items are added inside runOnUiThread, because Android lets only the UI thread change
        // the view hierarchy.
        activity.runOnUiThread(new AppTaskListRenderer(this, appTasks));
    }
}
