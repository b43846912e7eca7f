/*
 * Listens to an app task's lifecycle for the friend red-packet screen: installing shows a toast
 * with the task's name, opening records a tracking event, and completion or cancellation do
 * nothing.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.AppTaskListener;
import com.lordarex.apptask.share.AppTaskTracker;

class AppTaskDownloadListener implements AppTaskListener {
    final FriendRedpaperFragment outer;

    AppTaskDownloadListener(FriendRedpaperFragment friendRedpaperFragment)  {
        outer = friendRedpaperFragment;
    }

    @Override
    public void onTaskInstall(AppTask
    task) {
        outer.showToast("已开始下载" + task.name);
    }

    @Override
    public void onTaskComplete(AppTask
    task) {
    }

    @Override
    public void onTaskCancel(AppTask
    task) {
    }

    @Override
    public void onTaskOpen(AppTask
    task) {
        // The event is recorded against the fragment's current activity, with a fixed category and
        // label.
        AppTaskTracker.trackEvent(outer.getMartianActivity(), "tuia", "float_redpaper_card");
    }
}
