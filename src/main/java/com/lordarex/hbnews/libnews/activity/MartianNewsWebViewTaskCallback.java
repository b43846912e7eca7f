/*
 * Loads the header ad task list for MartianNewsWebViewActivity. It stores the list, lets the
 * activity pick its app task and refreshes the views. A load error falls back to the ad wall, and
 * single-ad results and task failures are ignored.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.libcomm.result.ErrorResult;

class MartianNewsWebViewTaskCallback extends HeaderAdsLoader {
    final MartianNewsWebViewActivity activity;
    MartianNewsWebViewTaskCallback(MartianNewsWebViewActivity activity, int placeId, int adWallId) {
        // The place and ad-wall ids are passed to HeaderAdsLoader as given.
        super(placeId, adWallId);
        this.activity = activity;
    }

    @Override
    protected void showLoading(boolean showLoading) {
    }

    @Override
    public void onTaskListLoaded(AppTaskList taskList) {
        // taskList must be assigned before refreshAppTask, because that call works from the
        // activity's list. refreshViews comes last so it sees the chosen task.
        activity.taskList = taskList;
        activity.refreshAppTask();
        activity.refreshViews();
    }

    @Override
    public void onTaskAdLoaded(SMNativeAdsResult result, AppTask appTask) {

    }

    @Override
    public void onTaskFailed(AppTask appTask) {

    }

    @Override
    public void onResultError(ErrorResult error) {
        activity.loadAdWall();
    }
}
