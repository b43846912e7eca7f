package com.lordarex.libnews.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;
import java.util.Random;

/**
 * View helpers shared by the news and video screens.
 */
public class ViewUtils {

    private static final Random random = new Random();

    /**
     * The colour a theme attribute points at, either a colour value or a colour resource.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour up: 75 gives "01:15", 3725 gives "1:02:05".
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Tabs that fit the screen width share it (fixed mode); more tabs scroll.
     */
    public static void adjustTabLayout(TabLayout tabLayout) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabsWidth = 0;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.measure(0, 0);
            tabsWidth += tabView.getMeasuredWidth();
        }
        int screenWidth = tabLayout.getContext().getResources().getDisplayMetrics().widthPixels;
        if (tabsWidth <= screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Picks WeChat or QQ for a share when both are installed, each half of the time.
     */
    public static boolean isWeixinPreferred() {
        return random.nextBoolean();
    }
}
