/*
 * Handles the choice made in a two-item dialog that supplies a file to a waiting ValueCallback.
 * Item 0 picks an existing image and item 1 takes a photo. Before either one starts, it registers
 * a result listener that answers the held callback.
 */
package com.lordarex.hbnews.libnews.activity;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.lordarex.libmars.common.ConfigSingleton;

/**
 * 处理点击拍照还是选择图片的选择框。
 */
class FileChooserClickListener3 implements DialogInterface.OnClickListener {
    final MartianNewsWebViewActivity activity;
    final ValueCallback callback;

    FileChooserClickListener3(MartianNewsWebViewActivity activity,
                              ValueCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Registered first, so that the image or the cancel from either path reaches this click's
        // callback. Any other which value sets the listener but starts nothing.
        activity.setOnImageResultListener(new FileChooserResultListener2(this));
        if (which == 0) {
            activity.pickImage();
        } else if (which == 1) {
            activity.takePhoto("martian_", ".jpeg",
                    ConfigSingleton.getInstance().getImageDir());
        }
    }
}
