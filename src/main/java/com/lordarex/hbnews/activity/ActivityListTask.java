/*
 * Receives the activity list response for MainActivity. When the list has at least one entry, it
 * stores the list on the activity and posts it on rxManager as "SYNC_ACTIVITIES" if that manager
 * exists. It then asks the activity to show its start dialog. Errors and loading state are
 * ignored.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.response.RPActivityList;
import com.lordarex.rpcard.task.ActivityListRequest;

class ActivityListTask extends ActivityListRequest {
    final MainActivity activity;

    ActivityListTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onDataReceived(RPActivityList result) {
        handleActivities(result);
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    /**
     * A null response, a null list or an empty list returns early, so the stored list and start
     * dialog stay untouched.
     */
    public void handleActivities(RPActivityList rpActivityList) {
        if (rpActivityList == null || rpActivityList.getActivityList() == null || rpActivityList
                .getActivityList().size() <= 0) {
            return;
        }

        activity.activityList = rpActivityList;
        if (activity.rxManager != null) {
            activity.rxManager.post("SYNC_ACTIVITIES", rpActivityList);
        }
        activity.showStartDialog(true);

    }

    @Override
    public void onResultError(ErrorResult error) {

    }
}
