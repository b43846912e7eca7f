package com.lordarex.hbnews.libnews.activity;

class NewsWebViewCheckRunnable implements Runnable {
    final NewsWebViewActivity activity;

    NewsWebViewCheckRunnable(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reading is reported once touchCount reaches 5. Until then autoTask polls again every
        // 3000 ms.
        if (activity.touchCount >= 5) {
            activity.reportNewsReading();
        } else {
            activity.handler.postDelayed(activity.autoTask, 3000);
        }
    }
}
