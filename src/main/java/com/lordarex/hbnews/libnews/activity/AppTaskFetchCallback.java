/*
 * Receives the app-task list for the video ad slot, shows only the first task through the
 * activity, then reports that task's exposure URLs. An error, a null list, a list with no apps and
 * an empty list all end in reportPlayEnd, so the activity gets the same signal whether the request
 * failed or returned nothing.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.apptask.task.SplashAdsTask;

class AppTaskFetchCallback extends SplashAdsTask {
    final MartianVideoWebViewActivity activity;

    AppTaskFetchCallback(MartianVideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(Object o) {
        // The payload is cast without a check, so anything other than an AppTaskList throws
        // ClassCastException here.
        handleAppTasks((AppTaskList) o);
    }

    @Override
    public void onResultError(com.lordarex.libcomm.result.ErrorResult error) {
        activity.reportPlayEnd();
    }

    @Override
    protected void showLoading(boolean show) {

    }

    public void handleAppTasks(AppTaskList appTaskList) {
        if (appTaskList == null || appTaskList.getApps() == null
                || appTaskList.getApps().isEmpty()) {
            activity.reportPlayEnd();
            return;
        }
        AppTask appTask = appTaskList.getApps().get(0);
        activity.showVideoAds(appTask);
        // Exposure is reported only after the ad has been handed to the activity.
        SmNativeAdsHelper.reportUrls(appTask.exposeReportUrls);
    }
}
