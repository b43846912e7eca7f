/*
 * Runnable posted to the UI thread after withdraw limits load; it calls applyWithdrawLimitation on
 * the activity held by the loading task.
 */
package com.lordarex.hbnews.activity;

class RefreshLimitationRunnable implements Runnable {
    final WithdrawLimitationLoadTask withdrawLimitationTask;
    @Override
    public void run() {
        withdrawLimitationTask.activity.applyWithdrawLimitation();
    }
    RefreshLimitationRunnable(WithdrawLimitationLoadTask withdrawLimitationTask) {
        this.withdrawLimitationTask = withdrawLimitationTask;
    }
}
