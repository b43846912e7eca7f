package com.lordarex.libnews.base;

import android.content.Context;

import com.lordarex.libnews.baserx.RxManager;

/**
 * Base of the contract presenters. The host fragment sets mContext, then calls setVM, which binds
 * the view and model and runs onStart. onDestroy drops the presenter's Rx subscriptions.
 */
public abstract class MartianBasePresenter<T, E> {
    public Context mContext;
    public T mView;
    public E mModel;
    public RxManager mRxManage = new RxManager();

    public void setVM(T view, E model) {
        this.mView = view;
        this.mModel = model;
        this.onStart();
    }

    /**
     * Runs once the view and model are bound; subclasses subscribe to events here.
     */
    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
