/*
 * Opens the pushed article in MartianNewsWebViewActivity with the push activity's URL, news id,
 * keys and channel. It tracks an enter_news_push event, then finishes the push screen.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.apptask.share.AppTaskTracker;

class NewsPushEnterListener implements View.OnClickListener {
    final MartianNewsPushActivity activity;
    NewsPushEnterListener(MartianNewsPushActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        MartianNewsWebViewActivity.launchFromUrl(activity, activity.contentUrl, true, activity.newsId,
                activity.userKey, activity.tokenKey, activity.channelId);
        AppTaskTracker.trackEvent(activity, "news", "enter_news_push");
        // finish runs after the launch, so the push activity is not left on the back stack.
        activity.finish();

    }
}
