/*
 * Runs the ad load that AdsDataCallback2 delays, chosen by the fragment's current ads: ads passing
 * isSmNativeAd go to loadNativeAds, ads passing isYzAd go to showAds, and all others load in the
 * fragment's WebView using the URL captured when the load was posted.
 */
package com.lordarex.apptask.fragment;

class DelayedLoadRunnable implements Runnable {

    final AdsDataCallback2 adsCallback;
    final String url;

    DelayedLoadRunnable(AdsDataCallback2 adsCallback, String url) {
        this.adsCallback = adsCallback;
        this.url = url;
    }

    @Override
    public void run() {
        if (adsCallback.fragment.isSmNativeAd(adsCallback.fragment.ads)) {
            adsCallback.fragment.loadNativeAds(adsCallback.fragment.ads);
        } else if (adsCallback.fragment.isYzAd(adsCallback.fragment.ads)) {
            adsCallback.fragment.showAds(adsCallback.fragment.ads);
        } else {
            adsCallback.fragment.webView.loadUrl(url);
        }
    }
}
