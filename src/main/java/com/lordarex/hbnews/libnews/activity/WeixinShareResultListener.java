/*
 * Reports how a news share ended. Failure and cancellation each show a toast saying that only a
 * successful share earns the red packet. Success shows a toast, sets guideHidden, reports the
 * share to the activity and records a "news_share" event. The start event is ignored.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.apptask.share.AppTaskTracker;
import com.maritan.libweixin.WeixinShareManager;

class WeixinShareResultListener implements WeixinShareManager.WeixinShareListener {
    final NewsWebViewActivity activity;

    WeixinShareResultListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String info) {
        activity.showToast("分享失败！成功分享才能获得红包哦");

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCancel() {
        activity.showToast("分享取消！成功分享才能获得红包哦");
    }

    @Override
    public void onSuccess() {
        activity.showToast("分享成功！");
        // The guide is marked hidden before the share is reported.
        activity.guideHidden = true;
        activity.reportNewsShare();
        AppTaskTracker.trackEvent(activity, "shared",
                "news_share");
    }
}
