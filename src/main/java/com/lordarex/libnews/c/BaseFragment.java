/*
 * Abstract fragment base that carries a presenter, a model and an RxManager for subclasses, and
 * adds helpers for starting activities, showing a loading dialog and showing toasts. Subclasses
 * assign the three fields themselves. When the view is destroyed, the base class tears down the
 * presenter and clears the RxManager so that work tied to the view stops with it.
 */
package com.lordarex.libnews.c;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libnews.R;
import com.lordarex.libnews.base.BaseModel;
import com.lordarex.libnews.base.MartianBasePresenter;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.util.ToastUtil;
import com.lordarex.libnews.widget.LoadingUtil;

/**
 * 功能：基类BaseFragment
 */
public abstract class BaseFragment<T extends MartianBasePresenter, E extends BaseModel> extends Fragment {
    /**
     * Set by subclasses; it may stay null, which onDestroyView allows for.
     */
    public T presenter;
    public E model;
    public RxManager rxManager;

    /**
     * Returns null both before the fragment is attached and when the host activity is not a
     * MartianActivity, so callers must check the result.
     */
    public MartianActivity getMartianActivity(){
        FragmentActivity activity=getActivity();
        if (activity==null || !(activity instanceof MartianActivity)){
            return null;
        }
        return (MartianActivity)activity;
    }


    /**
     * 打开一个新的activity
     */
    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivityForResult(Class<?> pClass, int requestCode) {
        openActivityForResult(pClass, null, requestCode);
    }

    /**
     * Builds an explicit intent from the host activity, so it must be called while the fragment is
     * attached; extras are copied only when a bundle is given.
     */
    public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same intent building as the result variant, but starts the activity without a request code.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }
    /**
     * Uses the current activity as the dialog's context; hideLoading closes it without a context.
     */
    public void showLoading2(){
        LoadingUtil.showLoading(getActivity());
    }
    public void showLoadingMessage(String message) {
        LoadingUtil.showLoading(getActivity(), message, true);
    }
    public void hideLoading(){
        LoadingUtil.hideLoading();
    }

    public void showToast(String toastMsg){
        ToastUtil.showShort(toastMsg);
    }
    public void showToast(int resourceId){
        ToastUtil.showShort(resourceId);
    }
    public void showLongToast(int resourceId){
        ToastUtil.showLong(resourceId);
    }
    public void showLongToast(String toastMsg){
        ToastUtil.showLong(toastMsg);
    }
    public void showToastWithIcon(String toastMsg,int iconId){
        ToastUtil.showWithIcon(toastMsg,iconId);
    }
    /**
     * Uses a fixed message with the Wi-Fi-off icon; showNoNetworkToast uses the same icon with
     * caller-supplied text.
     */
    public void showNetworkError(){
        ToastUtil.showWithIcon("网络访问错误，请稍后再试", R.drawable.ic_wifi_off);
    }
    public void showNoNetworkToast(String toastMsg) {
        ToastUtil.showWithIcon(toastMsg, R.drawable.ic_wifi_off);
    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    /**
     * Runs after the framework's own teardown; each null check skips a subclass that never set
     * that field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != presenter) presenter.onDestroy();
        if (null != rxManager) rxManager.clear();
    }
}
