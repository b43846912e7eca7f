/*
 * Wraps a deferred call to showShareHintDialog with the activity, anchor view, url, title and flag
 * captured at construction. Any exception thrown while showing the dialog is swallowed and never
 * reaches the thread that runs this runnable.
 */
package com.lordarex.hbnews.libnews.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class NewsWebViewShowRunnable implements Runnable {
    final NewsWebViewActivity activity;
    final MartianActivity martianActivity;
    final View view;
    final String url;
    final String title;
    final boolean flag;

    NewsWebViewShowRunnable(NewsWebViewActivity activity, MartianActivity martianActivity,
                            View view, String url, String title, boolean flag) {
        this.activity = activity;
        this.martianActivity = martianActivity;
        this.view = view;
        this.url = url;
        this.title = title;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            activity.showShareHintDialog(martianActivity, view, url, title, flag);
        } catch (Exception e) {
            // ignore
        }
    }
}
