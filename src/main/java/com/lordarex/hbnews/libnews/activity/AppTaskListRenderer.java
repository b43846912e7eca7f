/*
 * Adds one news-style item for each task that can be shown to the video activity, and makes each
 * item's click start its task. It runs on the UI thread and adds nothing once the activity is
 * finishing.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

class AppTaskListRenderer implements Runnable {
    final AppTaskListCallback callback;
    final List appTasks;

    AppTaskListRenderer(AppTaskListCallback callback, List appTasks) {
        this.callback = callback;
        this.appTasks = appTasks;
    }

    @Override
    public void run() {
        // Stops views from being added to an activity that is already closing.
        if (callback.activity.isFinishing()) {
            return;
        }
        for (AppTask task : (List<AppTask>) appTasks) {
            // Tasks with visibility 0 are skipped before exposure is reported, so they are neither
            // shown nor reported.
            if (task.visibility == 0) {
                continue;
            }
            // Exposure is reported before a layout is chosen, so a task that is later skipped for
            // having no images has still been reported.
            SmNativeAdsHelper.reportUrls(task.exposeReportUrls);
            View appItem = null;
            // The poster URL is checked first: a task with both a poster and an icon gets the
            // photo layout.
            if (!StringUtils.isEmpty(task.posterUrl)) {
                appItem = callback.activity.addPhotoNewsItem(callback.inflater,
                        task, false);
            } else if (!StringUtils.isEmpty(task.iconUrl)) {
                appItem = callback.activity.addTextNewsItem(callback.inflater,
                        task, false);
            } else {
                // A task with neither a poster nor an icon is skipped, and later tasks are still
                // added.
                continue;
            }
            appItem.setClickable(true);
            // The listener keeps this renderer so it can reach the activity through
            // callback.activity.
            appItem.setOnClickListener(new AppTaskClickListener(
                    this, task));
        }
    }
}
