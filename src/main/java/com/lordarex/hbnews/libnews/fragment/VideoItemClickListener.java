/*
 * Handles clicks and first exposures of items in a video list. Ad items whose origin is a
 * recognized ad type forward the event to that ad object. Other items are first offered to
 * ShareHelper and otherwise open in MartianVideoWebViewActivity, and their exposure reports the
 * item's expose URLs.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.hbnews.libnews.activity.MartianVideoWebViewActivity;
import com.lordarex.libnews.listener.VideoItemListener;
import com.lordarex.libnews.response.video.Kan360Video;
import com.qq.e.ads.nativ.NativeADDataRef;

class VideoItemClickListener implements VideoItemListener {

  final VideoListFragment fragment;

  VideoItemClickListener(VideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(View view, final Kan360Video model) {
    if (model != null) {
      // An ad whose origin is none of the three checked types falls through to the normal video
      // path below.
      if (model.isRPAds() && model.getOrigin() != null) {
        Object origin = model.getOrigin();
        if (origin instanceof NativeAdModel) {
          NativeAdModel nativeAdModel = (NativeAdModel) origin;
          nativeAdModel.onClick(view);
          return;
        } else if (origin instanceof NativeADDataRef) {
          NativeADDataRef ref = (NativeADDataRef) origin;
          ref.onClicked(view);
          return;
        } else if (origin instanceof TTFeedAd) {
          // TTFeedAd clicks are not forwarded here; onItemExpose registers the view with that ad
          // for interaction instead.
          return;
        }
      }

      // A true result means the share helper took the click, so no video page is launched.
      if (ShareHelper.tryShareVideo(fragment.getMartianActivity(), model, new DownloadTaskListener(this))) {
        return;
      }

      if (fragment.isDongfangSource()) {
        // When the video type setting is 3, the video id is recorded under the channel URL before
        // the page is launched.
        MartianConfigSingleton.getInstance().appendVideoId(fragment.channel.getChannelUrl(), model.getId());
      }
      MartianVideoWebViewActivity.launch(fragment.getMartianActivity(), model, true);
    }
  }

  @Override
  public void onItemExpose(View view, Kan360Video model) {
    // Skips models already marked exposed; this method does not set that flag itself.
    if (!model.isExposed()) {
      if (model.isRPAds() && model.getOrigin() != null) {
        Object origin = model.getOrigin();
        if (origin instanceof NativeAdModel) {
          NativeAdModel nativeAdModel = (NativeAdModel) origin;
          nativeAdModel.onDisplay(view);
        } else if (origin instanceof NativeADDataRef) {
          NativeADDataRef ref = (NativeADDataRef) origin;
          ref.onExposured(view);
        } else if (origin instanceof TTFeedAd) {
          ((TTFeedAd) origin).registerViewForInteraction((ViewGroup) view, view, new AdInteractionListener(this));
          TTAppDownloadListener downloadListener = new AdDownloadListener(this);
          ((TTFeedAd) origin).setDownloadListener(downloadListener);
        }
      } else {
        // Non-ad items, and ads without an origin, report exposure through their URLs.
        SmNativeAdsHelper.reportUrls(model.getExposeReportUrls());
      }
    }
  }

}
