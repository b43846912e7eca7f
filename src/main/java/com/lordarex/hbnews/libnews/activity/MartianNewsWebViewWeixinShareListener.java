package com.lordarex.hbnews.libnews.activity;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.share.AppTaskTracker;

/**
 * Only success sets shared and reports the finished share. Error and cancel just show a toast, and
 * onStart does nothing.
 */
class MartianNewsWebViewWeixinShareListener implements WeixinShareManager.WeixinShareListener {
    final MartianNewsWebViewActivity activity;

    MartianNewsWebViewWeixinShareListener(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(String s) {
        activity.showToast("分享失败！成功分享才能获得红包哦");

    }

    @Override
    public void onCancel() {
        activity.showToast("分享取消！成功分享才能获得红包哦");

    }

    @Override
    public void onSuccess() {
        activity.showToast("分享成功！");
        activity.shared = true;
        activity.reportShareFinished();
        AppTaskTracker.trackEvent(activity, "shared", "news_share");
    }
}
