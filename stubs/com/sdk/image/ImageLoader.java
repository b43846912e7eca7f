// Stand-in for the closed image loader bundled with the search SDK: display() hands the URL to the
// served Universal Image Loader when the app has set it up (no network of its own), otherwise the
// view is left empty. The boolean (cache in memory) maps onto UIL's memory-cache option.
package com.sdk.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoader {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(String url, ImageView view, boolean cacheInMemory) {
        com.nostra13.universalimageloader.core.ImageLoader uil =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!uil.isInited()) {
            view.setImageDrawable(null);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(true)
                .build();
        uil.displayImage(url, view, options);
    }
}
