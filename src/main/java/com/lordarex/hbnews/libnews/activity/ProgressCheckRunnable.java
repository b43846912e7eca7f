/*
 * After a close click, hides the ads only once the countdown has dropped at least five seconds
 * below ADS_COUNTDOWN_SECONDS; an earlier click has no effect.
 */
package com.lordarex.hbnews.libnews.activity;

class ProgressCheckRunnable implements Runnable {
    final DelayedClickListener owner;

    ProgressCheckRunnable(DelayedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.countdownTask.remainingSeconds
                <= MartianVideoWebViewActivity.ADS_COUNTDOWN_SECONDS - 5) {
            owner.activity.hideAds();
        }
    }
}
