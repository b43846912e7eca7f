/*
 * Receives the splash task list for a SplashAdsFragment and drives the splash display. It stops if
 * the host activity is finishing, takes the first app task and fails the splash when that task has
 * no image URL; otherwise it reports exposure URLs, sets the title and starts the image load.
 * SplashImageLoadListener then completes or fails the splash from the load result, and request
 * errors also report onSplashFailed to the listener.
 */
package com.lordarex.apptask.fragment;

import android.text.TextUtils;

import com.lordarex.apptask.R;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.apptask.task.SplashAdsTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.common.ConfigSingleton;

class SplashDataCallback extends SplashAdsTask {

    final SplashAdsFragment fragment;

    SplashDataCallback(SplashAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(Object obj) {
        showSplash((AppTaskList)obj);
    }

    public void showSplash(AppTaskList list) {
        // A null host activity does not stop the flow; only one that is finishing does.
        if (fragment.getHostActivity() != null && fragment.getHostActivity().isFinishing()) {
            return;
        }
        // Only the first task of the list is used.
        fragment.appTask = list.getApps().get(0);
        // An empty image URL aborts the splash, with or without a listener
        if (TextUtils.isEmpty(fragment.appTask.splashImageUrl)) {
            if (fragment.listener != null) {
                fragment.listener.onSplashFailed();
            }
            return;
        }
        SmNativeAdsHelper.reportUrls(fragment.appTask.exposeReportUrls);

        if (!TextUtils.isEmpty(fragment.appTask.title)) {
            fragment.titleText.setText(fragment.appTask.title);
        }

        // The same placeholder drawable fills all three image slots.
        ConfigSingleton.displayImage(fragment.appTask.splashImageUrl,
                fragment.splashImage,
                new SplashImageLoadListener(this),
                new int[] {
                        R.drawable.image_loading_default_vertical,
                        R.drawable.image_loading_default_vertical,
                        R.drawable.image_loading_default_vertical
                });
    }

    @Override
    protected void showLoading(boolean showLoading) {
    }

    @Override
    public void onResultError(ErrorResult status) {
        if (fragment.listener != null) {
            fragment.listener.onSplashFailed();
        }
    }
}
