/*
 * AsyncTask whose stages receive a target that is held only weakly, so a running task does not
 * keep it alive. Each stage resolves the reference again and skips its hook if the target has been
 * collected. Subclasses supply runInBackground and onResult and may override onPrepare.
 */
package com.sdk.searchsdk.utils;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 防止Activity或Fragment引起的内存泄漏问题
 */
public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends AsyncTask<Params, Progress, Result> {

    protected final WeakReference<WeakTarget> target;

    public WeakAsyncTask(WeakTarget target) {
        this.target = new WeakReference<WeakTarget>(target);
    }

    @Override
    protected void onPreExecute() {
        WeakTarget target = this.target.get();
        if (target != null) {
            this.onPrepare(target);
        }
    }

    @Override
    protected Result doInBackground(Params... params) {
        WeakTarget target = this.target.get();
        Result res = null;
        // If the target is already gone, runInBackground is never called and null is passed on as
        // the result.
        if (target != null) {
            res = this.runInBackground(target, params);
        }
        return res;
    }

    @Override
    protected void onPostExecute(Result result) {
        // The target may still exist in earlier stages yet be collected by the time the result
        // arrives.
        WeakTarget target = this.target.get();
        if (target != null) {
            this.onResult(target, result);
        }
    }

    protected void onPrepare(WeakTarget target) {
    }

    protected abstract Result runInBackground(WeakTarget target, Params... params);

    protected abstract void onResult(WeakTarget target, Result result);

}
