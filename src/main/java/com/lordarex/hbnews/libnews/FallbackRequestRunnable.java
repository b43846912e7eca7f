/*
 * Wraps one deferred call to the presenter's inherited ad request for a channel, with loading
 * turned off, so the call can be posted to the UI thread.
 */
package com.lordarex.hbnews.libnews;

class FallbackRequestRunnable implements Runnable {
    final NewsAdsPresenter presenter;
    final int channelId;

    FallbackRequestRunnable(NewsAdsPresenter p, int cid) {
        presenter = p;
        channelId = cid;
    }

    @Override
    public void run() {
        presenter.superGetAdsListDataRequest(channelId, false);
    }
}
