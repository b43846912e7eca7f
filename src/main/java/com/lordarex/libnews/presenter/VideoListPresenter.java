/*
 * Feeds a video list view from a video loader and from an ad request whose entries are converted
 * into video items. Loader callbacks report data, errors and loading state to the view, and the
 * loader runs only when a channel is given. Ad entries with visibility 0 are dropped; each
 * remaining one becomes a video ad when the task carries a video, and a link ad otherwise. A
 * failed ad request retries once with retry disabled, and onStart subscribes to the shared
 * scroll-to-top event.
 */
package com.lordarex.libnews.presenter;

import android.text.TextUtils;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.SplashAdsTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.R;
import com.lordarex.libnews.contract.VideosListContract;
import com.lordarex.libnews.loader.video.Kan360VideoLoader;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;

import rx.functions.Action1;

public class VideoListPresenter extends VideosListContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        mRxManage.on("NEWS_LIST_TO_TOP", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
    }


    @Override
    public void getVideosListDataRequest(RPVideoChannel videoChannel, int page, int pageSize, String lastDisType) {
        // A null channel returns without any request, loading tip or view callback.
        if (videoChannel != null) {
            Kan360VideoLoader loader = new Kan360VideoLoader() {

                @Override
                public void onDataReceived(Kan360VideoList data) {
                    // stopLoading runs before the null check, so the loading state ends even when
                    // the response is empty.
                    mView.stopLoading();
                    if (data != null && data.getRes() != null) {
                        mView.returnVideosListData(data);
                    }
                }

                @Override
                public void onResultError(ErrorResult error) {
                    mView.showErrorTip(error.toString());
                }

                @Override
                protected void showLoading(boolean isCancelable) {
                    if (isCancelable) {
                        // The loading text comes from a string resource, and it is shown only for
                        // cancelable loads.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }
                }
            };
            loader.getParams().setVideoChannel(videoChannel);
            loader.getParams().setPage(page);
            loader.executeParallel();
        }
    }

    @Override
    public void getAdsListDataRequest(final int channelId, final boolean canRetry) {
        SplashAdsTask adsSplashTask = new SplashAdsTask() {
            @Override
            protected void showLoading(boolean isCancelable) {

            }

            @Override
            public void onDataReceived(Object o) {
                AppTaskList result = (AppTaskList) o;
                // A null or empty ad list produces no call to the view.
                if (result == null || result.getApps() == null || result.getApps().isEmpty()) {
                    return;
                }

                Kan360VideoList data = new Kan360VideoList();
                for (AppTask newsAd : result.getApps()) {
                    // Skip hidden ads
                    if (newsAd.visibility == 0) {
                        continue;
                    }

                    data.addVideo(toVideoItem(newsAd));
                }
                // The view receives this list even when every entry was hidden and it is empty.
                mView.returnAdsListData(data);
            }

            @Override
            public void onResultError(ErrorResult error) {
                onAdsRequestFailed(channelId, canRetry);
            }

        };
        // Only test mode picks the endpoint here; there is no choice by package name.
        if (ConfigSingleton.testMode) {
            adsSplashTask.execute("http://203.0.113.10/testredpaper/dv/v3/get_video_feed_ads_list.do");
        } else {
            adsSplashTask.execute("http://api.feedserver.example/redpaper/dv/v3/get_video_feed_ads_list.do");
        }
    }

    @Override
    public void onAdsRequestFailed(int channelId, boolean isMixedData) {
        // This follows the same one-retry pattern as the news presenter: the retry passes false,
        // so it cannot trigger another.
        if (isMixedData) {
            getAdsListDataRequest(channelId, false);
        }
    }

    /**
     * Like the news conversion, this replaces a null title in the task with an empty string.
     */
    final Kan360Video toVideoItem(AppTask newsAd) {
        Kan360Video item = new Kan360Video();

        newsAd.title = newsAd.title == null ? "" : newsAd.title;
        String title = newsAd.title;
        // The separator depends on the single posterUrl field rather than a poster list. For
        // example, title "Clip" and desc "Watch" give "Clip - Watch" with a poster, and the two
        // parts on separate lines without one.
        if (!newsAd.title.equals(newsAd.desc) && !TextUtils.isEmpty(newsAd.desc)) {
            if (!TextUtils.isEmpty(newsAd.posterUrl)) {
                title += " - " + newsAd.desc;
            } else {
                title += "\n" + newsAd.desc;
            }    
        }
        // The title is empty only when both the title and desc are null or empty; in that case a
        // fixed label is used.
        if (!TextUtils.isEmpty(title)) {
            item.setT(title);
        } else {
            item.setT("\u7cbe\u9009\u89c6\u9891\u63a8\u8350");
        }
        item.setF("\u5e7f\u544a");

        item.setRpIconUrl(newsAd.iconUrl);
        // The item is marked as an ad by default; a task with a video clears this flag and sets
        // the video-ad flag instead.
        item.setRPAds(true);

        item.setI(newsAd.posterUrl);
        item.setDownloadDirectly(newsAd.downloadDirectly);
        // With a video object, the item carries its file URL, duration and play start/end
        // trackers. Without one, the homepage URL becomes the item's video URL.
        if (newsAd.video != null) {
            item.setVideoFileUrl(newsAd.video.getUrl());
            item.setDuration(newsAd.video.getDuration());
            item.setPlayStartTrackers(newsAd.video.getPlayStartTrackers());
            item.setPlayEndTrackers(newsAd.video.getPlayEndTrackers());
            item.setRPAds(false);
            item.setVideoAds(true);
        } else {
            item.setVideoUrl(newsAd.homepageUrl);
        }
        // Package name, name and download URL go into the item's extra data map for later use by
        // whatever consumes it.
        item.getExData().put("packageName", newsAd.packageName);
        item.getExData().put("name", newsAd.name);
        item.getExData().put("downloadUrl", newsAd.downloadUrl);
        item.setDownloadDirectly(newsAd.downloadDirectly);
        item.setExposeReportUrls(newsAd.exposeReportUrls);
        item.setClickReportUrls(newsAd.clickReportUrls);
        item.setDownloadStartedReportUrls(newsAd.downloadStartedReportUrls);
        item.setDownloadFinishedReportUrls(newsAd.downloadFinishedReportUrls);
        item.setInstallStartedReportUrls(newsAd.installStartedReportUrls);
        item.setInstallFinishedReportUrls(newsAd.installFinishedReportUrls);
        item.setOpenDplinkReportUrls(newsAd.openDplinkReportUrls);
        item.setDplink(newsAd.dplink);
        return item;
    }

}
