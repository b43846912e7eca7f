// Stand-in for the closed Pangle (Toutiao/bytedance) ad SDK: the controller of ad app downloads. The stand-in
// starts no downloads, so it holds no tasks: the calls are only logged.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

public class TTGlobalAppDownloadController {

    TTGlobalAppDownloadController() {
    }

    public void changeDownloadStatus(int internalStatusKey, long id) {
        Log.d("TTDownload", "changeDownloadStatus " + internalStatusKey + " " + id + ": no such task");
    }

    public void removeDownloadTask(long id) {
        Log.d("TTDownload", "removeDownloadTask " + id + ": no such task");
    }
}
