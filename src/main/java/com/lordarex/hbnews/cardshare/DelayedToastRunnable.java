/*
 * Carries the arguments of a share hint so that showShareHint can run later, for example when
 * posted as a Runnable.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedToastRunnable implements Runnable {

    final FriendRedpaperFragment controller;

    final MartianActivity activity;

    final View view;
    
    final String title;
    
    final String message;
    
    final int type;

    DelayedToastRunnable(final FriendRedpaperFragment controller, final MartianActivity activity, View view, String titleString, String messageString, int postType) {
        this.controller = controller;
        this.activity = activity;
        this.view = view;
        title = titleString;
        message = messageString;
        type = postType;
    }

    @Override
    public void run() {
        // Any exception thrown while showing the hint is caught and dropped, so a hint that can no
        // longer be shown fails silently instead of reaching the caller.
        try {
            controller.showShareHint(activity, view, title, message, type);
        } catch (Exception e) {
        }
    }
}
