/*
 * Shows short or long toasts from text or a string resource, plus a centred toast with an icon.
 * All of them are built on the application context from ConfigSingleton, so callers need no
 * Activity.
 */
package com.lordarex.libnews.util;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordarex.libmars.common.ConfigSingleton;

/**
 * Toasts shown with the application context.
 */
public class ToastUtil {

    public static void showShort(String message) {
        Toast.makeText(ConfigSingleton.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(ConfigSingleton.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(ConfigSingleton.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(ConfigSingleton.getAppContext(), resId, Toast.LENGTH_LONG).show();
    }

    /**
     * A centred toast with an icon above the message.
     */
    public static void showWithIcon(String message, int iconResId) {
        // The custom view is a vertical, centred stack with the icon on top and the message below,
        // both at their natural size.
        LinearLayout content = new LinearLayout(ConfigSingleton.getAppContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(ConfigSingleton.getAppContext());
        icon.setImageResource(iconResId);
        content.addView(icon);
        TextView text = new TextView(ConfigSingleton.getAppContext());
        text.setText(message);
        content.addView(text);
        // A Toast made with new has no default view, so setView must come before show.
        Toast toast = new Toast(ConfigSingleton.getAppContext());
        toast.setView(content);
        // Zero offsets keep the toast at the exact screen centre instead of the default position
        // near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
