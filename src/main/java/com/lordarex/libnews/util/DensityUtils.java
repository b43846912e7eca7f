package com.lordarex.libnews.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the device's display density.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
