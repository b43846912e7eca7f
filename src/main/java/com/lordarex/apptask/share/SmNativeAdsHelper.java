package com.lordarex.apptask.share;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.lordarex.apptask.data.SMNativeAds;
import com.lordarex.apptask.data.SMNativeAdsResult;
import com.lordarex.apptask.data.SMPostData;
import com.lordarex.apptask.request.SMAdsParams;
import com.lordarex.apptask.task.SMNativeAdsTask;
import com.lordarex.libcomm.listener.DataListener;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.utils.HttpUtils;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.LogUtil;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shenmi native ads: requests one ad (SMAdsParams, POST v10/getad) for an app id / key / slot id,
 * and calls the tracking URLs of ads and app tasks (exposure, click, download...) in the
 * background. All addresses go through the transport's server setting.
 */
public class SmNativeAdsHelper {

  private static final Executor REPORTER = Executors.newSingleThreadExecutor();

  /**
   * Requests a native ad of adWidth x adHeight; the listener gets the SMNativeAdsResult. Its
   * onPreDataRecieved answers whether to skip the result (NativeAdsCallback.skipAd,
   * AdsDataCallback.shouldIgnoreResult).
   */
  public static void loadNativeAds(int adWidth, int adHeight, String appid, String appkey,
      String lid, final DataListener listener) {
    DisplayMetrics dm = ConfigSingleton.getInstance().getResources().getDisplayMetrics();
    SMNativeAdsTask task = new SMNativeAdsTask() {
      @Override
      public boolean onPreDataRecieved(Object data) {
        return super.onPreDataRecieved(data) && !listener.onPreDataRecieved(data);
      }

      @Override
      public void onDataReceived(Object data) {
        listener.onDataReceived(data);
      }

      @Override
      public void onResultError(ErrorResult errorResult) {
        listener.onResultError(errorResult);
      }

      @Override
      protected void showLoading(boolean show) {
        listener.onLoading(show);
      }
    };
    ((SMAdsParams) task.getParams()).setData(new SMPostData(
        dm.heightPixels, dm.widthPixels, appid, appkey, adWidth, adHeight, lid));
    task.executeParallel();
  }

  /** A native ad as wide as the activity's screen (for the web-page ad banner). */
  public static void requestAds(Activity activity, String appid, String appkey, String lid,
      DataListener listener) {
    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    loadNativeAds(dm.widthPixels, dm.widthPixels * 5 / 6, appid, appkey, lid, listener);
  }

  /** Calls the impression URLs of the ads in the result. */
  public static void reportExposure(SMNativeAdsResult result) {
    if (result == null || result.getAds() == null) {
      return;
    }
    for (SMNativeAds ads : result.getAds()) {
      reportUrls(ads.getImpressionUrls());
    }
  }

  /** Calls the click URLs of the ads in the result. */
  public static void reportClick(SMNativeAdsResult result) {
    if (result == null || result.getAds() == null) {
      return;
    }
    for (SMNativeAds ads : result.getAds()) {
      reportUrls(ads.getClickUrls());
    }
  }

  /** Calls each tracking URL once (GET), in the background; failures are only logged. */
  public static void reportUrls(final List<String> urls) {
    if (urls == null || urls.isEmpty()) {
      return;
    }
    REPORTER.execute(new Runnable() {
      @Override
      public void run() {
        for (String url : urls) {
          try {
            HttpUtils.get(url, null);
          } catch (Exception e) {
            LogUtil.error("SmNativeAdsHelper", "report " + url + ": " + e);
          }
        }
      }
    });
  }
}
