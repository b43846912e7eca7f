/*
 * Handles express ad results for one video channel. Each loaded ad view becomes the custom view of
 * an otherwise empty Kan360Video. The videos are collected in a Kan360VideoList and sent to the
 * view as ad data, and then a success event is recorded. A no-ad callback starts the presenter's
 * fallback request and records a failure event, at most once. On exposure the ad's parent is asked
 * to lay out again; the other callbacks do nothing.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.liblyad.ExpressAdViewWrapper;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

class VideoExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    final VideoAdsPresenter presenter;
    final int videoChannelId;
    /**
     * Keeps onNoAD from repeating the fallback and the failure event after the first call.
     */
    private boolean reported;

    VideoExpressAdListener(VideoAdsPresenter p, int vc) {
        presenter = p;
        videoChannelId = vc;
        reported = false;
    }

    @Override
    public void onNoAD(AdError adError) {
        if (!reported) {
            // Here the fallback starts before the failure event is recorded. The news listener
            // records the event first.
            presenter.fallbackRequest(videoChannelId);
            StatsTracker.onVideoFeedAds(presenter.mContext, "gdt_failed");
            reported = true;
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty list falls back without a stats event and leaves reported unset.
        if (list == null || list.isEmpty()) {
            presenter.fallbackRequest(videoChannelId);
            return;
        }
        Kan360VideoList videoList = new Kan360VideoList();
        for (NativeExpressADView adView : list) {
            Kan360Video video = new Kan360Video();
            // Only the wrapped view is set, so the entry carries no title, image or ad flag.
            video.setCustomView(new ExpressAdViewWrapper(adView));
            videoList.addVideo(video);
        }
        presenter.mView.returnAdsListData(videoList);
        StatsTracker.onVideoFeedAds(presenter.mContext, "gdt_success");
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // Asks the container to re-measure once the ad is shown, since the ad view was created
        // with an automatic height.
        nativeExpressADView.getParent().requestLayout();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
