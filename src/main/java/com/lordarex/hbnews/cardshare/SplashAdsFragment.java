/*
 * Splash-screen ads page that forwards its lifecycle events to the hosting activity when it
 * implements SplashAdsListener, and otherwise ignores them. The built-in loading display is turned
 * off.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.app.FragmentActivity;

import com.lordarex.apptask.fragment.AdsWebViewFragment;
import com.lordarex.libmars.common.ConfigSingleton;

public class SplashAdsFragment extends AdsWebViewFragment {
    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void loadAds() {
        FragmentActivity activity = getActivity();
        // Both loadAds and onAdsLoaded report onAdsLoaded, so the host can get that call more than
        // once.
        if (activity != null && activity instanceof SplashAdsListener) {
            ((SplashAdsListener) activity).onAdsLoaded();
        }
    }

    @Override
    protected void onAdsDisplayed() {
        // A displayed ad is reported to the host as onAdsClosed.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof SplashAdsListener) {
            ((SplashAdsListener) activity).onAdsClosed();
        }
    }

    @Override
    protected void onAdClickedUrl(String url) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof SplashAdsListener) {
            ((SplashAdsListener) activity).onAdsUrlOpened(url);
        }
        // The host is notified first, and then the base class still handles the clicked URL.
        super.onAdClickedUrl(url);
    }

    @Override
    protected void onAdsLoaded() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof SplashAdsListener) {
            ((SplashAdsListener) activity).onAdsLoaded();
        }
    }

    @Override
    public String getAdsUrl() {
        // ConfigSingleton.testMode selects the test endpoint; the long press in AccountFragment2
        // clears it, so later calls get the production endpoint.
        if (ConfigSingleton.testMode) {
            return "http://203.0.113.10/testredpaper/dv/get_splash_webpage_ads.do";
        }
        return "http://api.newsapp.example/redpaper/dv/get_splash_webpage_ads.do";
    }

    public interface SplashAdsListener {
        void onAdsLoaded();
        void onAdsUrlOpened(String url);
        void onAdsClosed();
        void onAdsError();
    }
}
