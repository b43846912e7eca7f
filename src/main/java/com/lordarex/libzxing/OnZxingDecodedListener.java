/*
 * Receives a scan outcome: decoded text with a logo bitmap, or failure text.
 */
package com.lordarex.libzxing;

import android.graphics.Bitmap;

public interface OnZxingDecodedListener {
    void onDecoded(String result, Bitmap logoBitmap);
    void onFailed(String result);
}
