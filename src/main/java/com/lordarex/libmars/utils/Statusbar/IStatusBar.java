/*
 * Declares one operation that applies a color to a window's status bar.
 */
package com.lordarex.libmars.utils.Statusbar;

import android.view.Window;

interface IStatusBar {
    void setStatusBarColor(Window window, int color);
}
