/*
 * Chooses which guide the activity shows from its newsRead and shared flags. The order is: the
 * read guide first, then the share guide, then the app-task state.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

class MartianNewsWebViewStateRunnable implements Runnable {
    final MartianNewsWebViewActivity activity;
    MartianNewsWebViewStateRunnable(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Guide 1 means not read, and guide 0 means read but not shared.
        if (!activity.newsRead) {
            activity.updateGuideView(1);
        } else if (!activity.shared) {
            activity.updateGuideView(0);
        } else {
            // Once the item is both read and shared, an appTask promoted as "tuia" loads the ad
            // wall and any other appTask shows guide 2. Without an appTask, the guide image and
            // the progress ring are hidden.
            if (activity.appTask != null) {
                if (activity.appTask.appPromote.equalsIgnoreCase("tuia")) {
                    activity.loadAdWall();
                } else {
                    activity.updateGuideView(2);
                }
            } else {
                activity.guideImage.setVisibility(View.GONE);
                activity.circularProgress.setVisibility(View.GONE);
            }
        }
    }
}
