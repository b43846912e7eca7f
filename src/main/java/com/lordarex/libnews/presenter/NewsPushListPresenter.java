/*
 * Feeds a news list view from two sources: a paged news loader, and an ad request whose entries
 * are converted into news items flagged as ads. Each request runs through an anonymous loader
 * subclass whose callbacks push data, errors and loading state back to the view. An ad request
 * that fails while retry is allowed issues itself once more with retry disabled, so each call
 * makes at most two attempts. In onStart the presenter also subscribes to a scroll-to-top event on
 * its Rx manager.
 */
package com.lordarex.libnews.presenter;

import android.text.TextUtils;

import com.maritan.util.HashUtils;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.SplashAdsTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.callback.NewsPushItemListLoader;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.response.RPNewsItemList;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class NewsPushListPresenter extends NewsListContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        // Any publication of the NEWS_LIST_TO_TOP event through the Rx manager scrolls this view
        // to the top; the video presenter listens to the same event name.
        mRxManage.on("NEWS_LIST_TO_TOP", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
    }

    @Override
    public void getNewsListDataRequest(int channelId, int page, int pageSize, long originItemId) {
        NewsPushItemListLoader loader = new NewsPushItemListLoader() {

            @Override
            public void onDataReceived(RPNewsItemList data) {
                // Only a non-null item list reaches the view, and stopLoading is called only in
                // that case, so a null response leaves the view's loading state as it was.
                if (data != null && data.getNewsItems() != null) {
                    mView.returnNewsListData(data.getNewsItems());
                    mView.stopLoading();
                }
            }

            @Override
            public void onResultError(ErrorResult error) {
                mView.showErrorTip(error.toString());
            }

            @Override
            protected void showLoading(boolean isCancelable) {
                // The loading tip appears only for cancelable loads; non-cancelable ones run
                // without it.
                if (isCancelable) {
                    mView.showLoading("\u8bf7\u7a0d\u5019...");
                }
            }

        };

        // -1 means there is no origin item; any other id is sent as the request's uid parameter.
        if (originItemId != -1) {
            loader.getParams().setUid(originItemId);
        }

        loader.getParams().setPage(page);
        loader.executeParallel();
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
                // A null or empty ad list produces no call to the view at all.
                if (result == null || result.getApps() == null || result.getApps().isEmpty()) {
                    return;
                }

                List<RPNewsItem> newsItemList = new ArrayList<RPNewsItem>();
                for (AppTask task : result.getApps()) {
                    // Skip hidden ads
                    if (task.visibility == 0) {
                        continue;
                    }

                    newsItemList.add(toNewsItem(task));
                }
                // If every ad had visibility 0, the view still receives a list here, but an empty
                // one.
                mView.returnNewsAdsList(newsItemList);
            }

            @Override
            public void onResultError(ErrorResult error) {
                onAdsRequestFailed(channelId, canRetry);
            }

        };
        // The endpoint depends on test mode and on whether the running app has one particular
        // package name, so there are four possible URLs.
        if (ConfigSingleton.testMode) {
            if(ConfigSingleton.getAppContext().getPackageName().equals("com.lordarex.ttbook")) {
                adsSplashTask.execute("http://203.0.113.10/testredpaper/dv/get_mibook_feed_ads_list.do");
            } else {
                adsSplashTask.execute("http://203.0.113.10/testredpaper/dv/get_feed_ads_list.do");
            }
        } else {
            if(ConfigSingleton.getAppContext().getPackageName().equals("com.lordarex.ttbook")) {
                adsSplashTask.execute("http://api.feedserver.example/redpaper/dv/get_mibook_feed_ads_list.do");
            } else {
                adsSplashTask.execute("http://api.feedserver.example/redpaper/dv/get_feed_ads_list.do");
            }
        }
    }

    @Override
    public void onAdsRequestFailed(int channelId, boolean isMixedData) {
        // The retry passes false, so a second failure stops here. For example,
        // getAdsListDataRequest(5, true) fails and calls onAdsRequestFailed(5, true), which
        // requests (5, false); if that also fails, nothing more happens.
        if (isMixedData) {
            getAdsListDataRequest(channelId, false);
        }
    }

    /**
     * Converts an ad task into a news item flagged as an ad. As a side effect it writes empty
     * strings back into the task's title and homepageUrl when they are null.
     */
    public RPNewsItem toNewsItem(AppTask newsAd) {
        RPNewsItem item = new RPNewsItem();

        item.setSummary(newsAd.desc);
        item.setAuthor("\u5e7f\u544a");
        item.setContentUrl(newsAd.homepageUrl);
        // A non-empty poster list makes the item a poster view that uses all posters as its
        // images; otherwise the single icon URL is its only image.
        if (newsAd.posterUrls != null && !newsAd.posterUrls.isEmpty()) {
            item.setImageUrls(newsAd.posterUrls);
            item.setPosterView(true);
        } else {
            item.addImageUrl(newsAd.iconUrl);
            item.setPosterView(false);
        }

        newsAd.title = newsAd.title == null ? "" : newsAd.title;
        // For example, with title "Game" and desc "Play now", a poster item gets "Game - Play now"
        // and an icon item gets the two parts on separate lines. An empty desc, or one equal to
        // the title, gives just "Game".
        if (newsAd.title.equals(newsAd.desc) || TextUtils.isEmpty(newsAd.desc)) {
            item.setTitle(newsAd.title);
        } else if (item.isPosterView()) {
            item.setTitle(newsAd.title + " - " + newsAd.desc);
        } else {
            item.setTitle(newsAd.title + "\n" + newsAd.desc);
        }

        item.setNewsId(newsAd.id);
        // The post time is the moment of conversion, not a value sent by the server.
        item.setPostTime(System.currentTimeMillis());

        newsAd.title = newsAd.title == null ? "" : newsAd.title;
        // The tkey and ukey are hashes of the title and homepage URL bytes in the platform default
        // charset; the null-to-empty replacement keeps getBytes from failing on a null.
        item.setTkey(HashUtils.hash(newsAd.title.getBytes()));
        newsAd.homepageUrl = newsAd.homepageUrl == null ? "" : newsAd.homepageUrl;
        item.setUkey(HashUtils.hash(newsAd.homepageUrl.getBytes()));

        // Package name, name and download URL travel in the item's extra map rather than in
        // dedicated fields.
        item.getExtra().put("packageName", newsAd.packageName);
        item.getExtra().put("name", newsAd.name);
        item.getExtra().put("downloadUrl", newsAd.downloadUrl);
        item.setDownloadDirectly(newsAd.downloadDirectly);
        item.setDownloadHint(newsAd.downloadHint);
        item.setExposeReportUrls(newsAd.exposeReportUrls);
        item.setClickReportUrls(newsAd.clickReportUrls);
        item.setDownloadStartedReportUrls(newsAd.downloadStartedReportUrls);
        item.setDownloadFinishedReportUrls(newsAd.downloadFinishedReportUrls);
        item.setInstallStartedReportUrls(newsAd.installStartedReportUrls);
        item.setInstallFinishedReportUrls(newsAd.installFinishedReportUrls);
        item.setOpenDplinkReportUrls(newsAd.openDplinkReportUrls);
        item.setDplink(newsAd.dplink);

        item.setAds(true);
        return item;
    }
}
