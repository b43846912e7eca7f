/*
 * Reacts to the share result for MartianNewsWebViewActivity. Success shows a toast, sets shared,
 * calls reportShareFinished and tracks a news_share event. Cancel and error only show a toast and
 * leave shared unchanged.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.ShareUtils;

class MartianNewsWebViewShareCallback implements ShareUtils.ShareResultListener {
    final MartianNewsWebViewActivity activity;

    MartianNewsWebViewShareCallback(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showToast("分享成功！");
        // shared is set before reportShareFinished, so the report sees the share as done.
        activity.shared = true;
        activity.reportShareFinished();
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
