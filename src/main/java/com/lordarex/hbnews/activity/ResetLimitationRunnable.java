/*
 * Runnable posted to the UI thread when loading withdraw limits fails; it calls
 * applyWithdrawLimitation on the activity held by the loading task.
 */
package com.lordarex.hbnews.activity;

class ResetLimitationRunnable implements Runnable {
    final WithdrawLimitationLoadTask withdrawLimitationTask;
    ResetLimitationRunnable(WithdrawLimitationLoadTask withdrawLimitationTask) {
        this.withdrawLimitationTask = withdrawLimitationTask;
    }

    @Override
    public void run() {
        withdrawLimitationTask.activity.applyWithdrawLimitation();
    }
}
