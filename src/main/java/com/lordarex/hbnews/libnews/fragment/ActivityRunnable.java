package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.rpcard.response.RPActivityList;

/**
 * On the UI thread: builds the campaign banner from the loaded list, then shows the dialog of the
 * first campaign that has one.
 */
class ActivityRunnable implements Runnable {
    final ActivityLoadCallback callback;
    final RPActivityList list;

    ActivityRunnable(ActivityLoadCallback callback, RPActivityList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        callback.fragment.setupActivityHeader(list, callback.inflater);
        callback.fragment.showActivityDialog(list);
    }
}
