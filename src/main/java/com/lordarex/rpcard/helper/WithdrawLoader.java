/*
 * Bare BParamsTask used by WithdrawHelper.withdraw: a Boolean result of any value triggers
 * DoneCallback.onDone, while errors and loading state produce no callback.
 */
package com.lordarex.rpcard.helper;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.BParamsTask;

final class WithdrawLoader extends BParamsTask {

    final WithdrawHelper.DoneCallback callback;

    WithdrawLoader(MartianActivity activity, WithdrawHelper.DoneCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onDataReceived(Boolean obj) {
        onSuccess(obj);
    }

    @Override
    protected void showLoading(boolean loading) {

    }

    @Override
    protected void onErrorResult(ErrorResult error) {
        // ignore
    }

    /**
     * The result value is not inspected, so false still calls onDone; a null callback makes this a
     * no-op.
     */
    public void onSuccess(Boolean result) {
        if(callback != null) {
            callback.onDone();
        }
    }
}
