/*
 * Runnable that reloads MainActivity's data: it requests initial mission money with both flags
 * false, then reloads account info.
 */
package com.lordarex.hbnews.activity;

class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        activity.requestInitMissionMoney(false, false);
        activity.loadAccountInfo();
    }
}
