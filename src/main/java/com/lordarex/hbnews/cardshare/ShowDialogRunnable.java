/*
 * Defers showRateHint for an activity and anchor view so it can run later. Exceptions thrown while
 * showing the hint are caught and dropped, so they never reach the caller.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class ShowDialogRunnable implements Runnable {

    final FriendRedpaperFragment controller;

    final MartianActivity activity;

    final View view;

    ShowDialogRunnable(final FriendRedpaperFragment controller, final MartianActivity activity, View view) {
        this.controller = controller;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            controller.showRateHint(activity, view);
        } catch (Exception e) {
        }
    }
}
