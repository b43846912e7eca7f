/*
 * Shows a toast once the download helper reports that a download has started; the toast ends with
 * the URL, not the local path.
 */
package com.lordarex.hbnews.libnews.activity;

import com.lordarex.libmars.utils.DownloadHelper;

class DownloadStartedListener implements DownloadHelper.OnDownloadStartListener {
    final MartianVideoWebViewActivity activity;

    DownloadStartedListener(MartianVideoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String path) {
        activity.showToast("已开始下载" + url);
    }
}
