/*
 * Colors or clears the status bar across Android versions. On Lollipop and later it uses the
 * window's own status bar color. On KitKat it makes the bar translucent, inserts a colored view at
 * index 0 of the decor view, pushes the content child down by the bar height and tags the decor
 * view with Boolean true. resetStatusBar reads that tag to remove the view and the margin again;
 * below KitKat setStatusBarColor does nothing.
 */
package com.lordarex.hbnews.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarCompat {

    public static final int REQUEST_CODE = 112;
    /**
     * Fully transparent color written to the status bar on reset.
     */
    private static final int TRANSPARENT = Color.parseColor("#00000000");

    /**
     * 给状态栏着色,颜色先按透明度混合
     */
    public static void setStatusBarColorWithAlpha(Activity activity, int color, int alpha) {
        // blendColorAlpha darkens the color first; an alpha of 0 leaves it unchanged.
        setStatusBarColor(activity, blendColorAlpha(color, alpha));
    }

    /**
     * 给状态栏着色
     *
     * @param activity 状态栏所在的Activity
     * @param color    状态栏的颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {

        Window window = activity.getWindow();
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Adding and then clearing the translucent flag leaves it cleared, which
                // setStatusBarColor needs, together with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, to
                // take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);

                ViewGroup mContentView = contentView;
                View mChildView = mContentView.getChildAt(0);

                if (mChildView != null) {
                    // Fitting system windows makes the content child pad itself below the bar
                    // instead of drawing under it.
                    ViewCompat.setFitsSystemWindows(mChildView, true);
                }
            } else {

                ViewGroup decorView = (ViewGroup) window.getDecorView();

                // A true tag means an earlier call already inserted the tint view at index 0, so
                // that view is recolored instead of adding another.
                if ((decorView.getTag() != null) && (decorView.getTag() instanceof Boolean) && ((Boolean) decorView.getTag())) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    View statusBarTintView = decorView.getChildAt(0);

                    if (statusBarTintView != null) {
                        statusBarTintView.setBackgroundColor(color);
                    }

                } else {

                    int statusBarHeight = getStatusBarHeight(activity);

                    ViewGroup mContentView = contentView;
                    View mChildView = mContentView.getChildAt(0);

                    if (mChildView != null) {

                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        ViewCompat.setFitsSystemWindows(mChildView, false);

                        // The cast requires the content child to sit in a FrameLayout; the margin
                        // grows by the bar height so content starts below the tint view.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                        lp.topMargin += statusBarHeight;
                        mChildView.setLayoutParams(lp);

                        View statusBarView = new View(activity);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                        params.gravity = Gravity.TOP;
                        statusBarView.setLayoutParams(params);

                        statusBarView.setBackgroundColor(color);

                        decorView.addView(statusBarView, 0);

                        // The tag makes repeat calls recolor, and it tells resetStatusBar what to
                        // undo.
                        decorView.setTag(true);

                    }
                }

            }

        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        resetStatusBar(activity, false);
    }

    /**
     * Makes the status bar transparent with content drawn beneath it. isClearTranslucent matters
     * only on Lollipop and later, where true also clears the translucent flag set just above.
     */
    public static void resetStatusBar(Activity activity, boolean isClearTranslucent) {
        Window window = activity.getWindow();
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

        View contentChild = contentView.getChildAt(0);

        if (contentChild != null) {
            ViewCompat.setFitsSystemWindows(contentChild, false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight(activity);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (isClearTranslucent) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(TRANSPARENT);
                } else {
                    window.setStatusBarColor(TRANSPARENT);
                }

                if (contentChild != null) {
                    // Asks for insets to be dispatched again so the changed fitsSystemWindows
                    // takes effect.
                    ViewCompat.requestApplyInsets(contentChild);
                }
            } else {

                ViewGroup decorView = (ViewGroup) window.getDecorView();

                if (decorView.getTag() != null && (decorView.getTag() instanceof Boolean) && ((Boolean) decorView.getTag())) {
                    // 移除之前添加到decorView中的状态栏着色View
                    decorView.removeView(decorView.getChildAt(0));

                    View mChildView = contentView.getChildAt(0);

                    if (mChildView != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                        // The margin is reduced only when it is at least the bar height, so it
                        // cannot go negative; for example, a 75 px margin with a 75 px bar drops
                        // to 0.
                        if (lp != null && lp.topMargin >= statusBarHeight) {
                            lp.topMargin -= statusBarHeight;
                            mChildView.setLayoutParams(lp);
                        }
                    }
                    // Clearing the tag lets a later setStatusBarColor insert a fresh tint view.
                    decorView.setTag(false);
                }
            }

        }
    }


    /**
     * Looks up the platform dimen "status_bar_height" and returns its pixel size, or 0 when the
     * resource is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;//默认为0

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    /**
     * 将颜色的透明度混合后原来的颜色一起输出颜色
     */
    private static int blendColorAlpha(int color, int alpha) {

        // Channels are scaled toward black by 1 - alpha/255. Alpha 0 keeps them, alpha 255 turns
        // them to 0, and alpha 128 takes a byte of 181 to 90 after the +0.5 rounding.
        float mAlpha = alpha / 255.0F;
        mAlpha = 1.0F - mAlpha;

        float a = ((color & 0xff));
        float b = ((color >> 8) & 0xff);
        float g = ((color >> 16) & 0xff);

        // The result is always fully opaque, whatever the input color's own top byte was.
        alpha = 255;

        a = (float) (a * mAlpha + 0.5);
        b = (float) (b * mAlpha + 0.5);
        g = (float) (g * mAlpha + 0.5);

        int rgb = alpha;
        // Bytes are repacked in the order they were read, so each channel keeps its position.
        rgb = (rgb << 8) | (int) g;
        rgb = rgb << 8 | (int) b;
        rgb = rgb << 8 | (int) a;

        return rgb;
    }
}
