/*
 * Shows a toast with the URL when a download starts from the NewsWebViewActivity page.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.libmars.utils.DownloadHelper;

class NewsWebViewDownloadListener implements DownloadHelper.OnDownloadStartListener {
    final NewsWebViewActivity activity;
    NewsWebViewDownloadListener(NewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String mimetype) {
        activity.showToast("已开始下载" + url);
    }
}
