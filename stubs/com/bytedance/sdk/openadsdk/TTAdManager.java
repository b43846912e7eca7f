// Stand-in for the closed Pangle (Toutiao/bytedance) ad SDK: the SDK's manager. There is no ad server here: the
// TTAdNative it creates always answers "no ad". The app's holder creates one with new TTAdManager().
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    private TTGlobalAppDownloadController downloadController;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public synchronized TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        if (downloadController == null) {
            downloadController = new TTGlobalAppDownloadController();
        }
        return downloadController;
    }
}
