/*
 * Reacts to the share result for NewsWebViewActivity. Success shows a toast, sets shared, calls
 * reportNewsShare and tracks news_share. Cancel and error only show a toast and leave shared
 * unchanged.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ShareUtils;

class NewsWebViewShareCallback implements ShareUtils.ShareResultListener {
    final NewsWebViewActivity activity;

    NewsWebViewShareCallback(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showToast("分享成功！");
        activity.shared = true;
        activity.reportNewsShare();
        AppTaskTracker.trackEvent(activity, "shared", "news_share");
    }

    @Override
    public void onCancel() {
        activity.showToast("分享取消！成功分享才能获得红包哦");
    }

    @Override
    public void onError(int i, String s) {
        activity.showToast("分享失败！成功分享才能获得红包哦");
    }
}
