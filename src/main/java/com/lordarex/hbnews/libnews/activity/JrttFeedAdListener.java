/*
 * Receives feed-ad load results and turns each returned ad into an AppTask. Each task is added to
 * the activity's list as a photo news item, and the ad's interaction and download callbacks are
 * wired to listeners that hold this object. A failure is counted once per listener instance
 * through the reported flag. Every non-empty load is counted as a success.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.hbnews.dialog.StatsTracker;

import java.util.List;

class JrttFeedAdListener implements TTAdNative.FeedAdListener {

    final MartianVideoWebViewActivity activity;
    final LayoutInflater inflater;
    /**
     * Set after the first onError, so later failures on the same listener instance are not counted
     * again.
     */
    private boolean reported;

    JrttFeedAdListener(MartianVideoWebViewActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
        reported = false;
    }

    @Override
    public void onError(int code, String message) {
        if (!reported) {
            StatsTracker.onNewsFeedAds(activity, "jrtt_video_failed");
            reported = true;
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // A null or empty result adds no items and records no success event.
        if (list == null || list.isEmpty()) {
            return;
        }
        StatsTracker.onNewsFeedAds(activity, "jrtt_video_success");
        for (TTFeedAd ad : list) {
            AppTask task = new AppTask();
            task.title = ad.getTitle();
            task.name = task.title;
            task.desc = ad.getDescription();
            task.iconUrl = ad.getIcon().getImageUrl();
            List<TTImage> imageList = ad.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                // Every image URL is added as a poster, and posterUrl is overwritten on each pass,
                // so with images A then B it ends as B.
                for (TTImage image : imageList) {
                    task.addPosterUrl(image.getImageUrl());
                    task.posterUrl = image.getImageUrl();
                }
            }
            // The same inflated view is passed as both the container and the clickable view, which
            // is why it is cast to ViewGroup.
            View adView = activity.addPhotoNewsItem(inflater, task, true);
            ad.registerViewForInteraction((ViewGroup) adView, adView, new JrttAdInteractionListener(this));
            // Each ad gets its own interaction and download listener, and both hold a reference to
            // this feed listener.
            ad.setDownloadListener(new JrttAdDownloadListener(this));
        }
    }
}
