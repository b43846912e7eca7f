package com.lordarex.hbnews.libnews.activity;

class DownloadStartListener implements com.lordarex.libmars.utils.FileDownloader.DownloadListener {
    final MartianNewsWebViewActivity activity;

    DownloadStartListener(MartianNewsWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStarted(String url, String mimeType) {
        activity.showMessage("已开始下载" + url);
    }
}
