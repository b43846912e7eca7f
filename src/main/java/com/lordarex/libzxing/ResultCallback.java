/*
 * Two callbacks report a scan result: onSuccess gets the text and a bitmap, and onFailure gets the
 * text only.
 */
package com.lordarex.libzxing;

import android.graphics.Bitmap;

public interface ResultCallback {
    public void onSuccess(String url, Bitmap qrCode);
    public void onFailure(String url);
}
