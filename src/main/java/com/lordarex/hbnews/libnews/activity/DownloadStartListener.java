/*
 * When the download helper reports that a download has started, shows the activity's toast: a
 * fixed message followed by the URL. The MIME type is not used.
 */
package com.lordarex.hbnews.libnews.activity;

class DownloadStartListener implements com.lordarex.libmars.utils.DownloadHelper.OnDownloadStartListener {
    final MartianNewsWebViewActivity activity;

    DownloadStartListener(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String mimeType) {
        activity.showToast("已开始下载" + url);
    }
}
