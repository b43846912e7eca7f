/*
 * Runs activity.downloadBitmap for one URL on an AsyncTask background thread. It returns null with
 * no completion step, so nothing is delivered back through this task.
 */
package com.lordarex.hbnews.libnews.activity;

import android.os.AsyncTask;

class NewsWebViewLoadTask extends AsyncTask {
    final NewsWebViewActivity activity;
    final String url;
    NewsWebViewLoadTask(NewsWebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        activity.downloadBitmap(url);
        return null;
    }
}
