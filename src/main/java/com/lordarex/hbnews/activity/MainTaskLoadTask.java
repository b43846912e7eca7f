/*
 * Loads the header app-task list for MainActivity, using the task type and count given to the
 * constructor. A loaded list is stored on the activity, which then refreshes its promo task and
 * fresh button. A result error makes the activity show its app wall instead.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.libcomm.result.ErrorResult;

class MainTaskLoadTask extends com.lordarex.apptask.task.HeaderAdsLoader {

    final MainActivity activity;

    MainTaskLoadTask(MainActivity activity, int taskType, int count) {
        super(taskType, count);
        this.activity = activity;
    }

    @Override
    public void onTaskListLoaded(AppTaskList appTaskList) {
        activity.appTaskList = appTaskList;
        activity.refreshPromoTask();
        activity.updateFreshButton();
    }

    /**
     * Native ads and failed tasks are ignored here.
     */
    @Override
    public void onTaskAdLoaded(SMNativeAdsResult result, AppTask userMaxTask) {

    }

    @Override
    public void onTaskFailed(AppTask appTask) {

    }

    @Override
    public void onResultError(ErrorResult result) {
        activity.showAppWall();
    }

    @Override
    protected void showLoading(boolean loading) {
    }

}
