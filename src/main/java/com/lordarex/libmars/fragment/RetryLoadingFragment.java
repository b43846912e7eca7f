/*
 * A fragment shell that shows a progress bar while loading, then either the subclass's content
 * layout or a retry text. onCreateView inflates a frame whose ViewStub points at getLayoutResId().
 * startWork runs on the first onStart and again on retry, but it only raises the loading count.
 * The actual loading is therefore left to an override, which reports back through
 * onLoadingSuccessed or onLoadingFailed; both of these lower the count again.
 */
package com.lordarex.libmars.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordarex.libmars.R;

public abstract class RetryLoadingFragment extends AbsLoadingFragment {

    private ViewStub mVSContainer;
    private TextView mRetryTextView;
    private ProgressBar mProgressBar;

    private boolean isWorkStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // isWorkStarted stops later onStart calls on the same instance from starting the work
        // again.
        if (!isWorkStarted) {
            //第一次start后，则开始执行加载任务
            startWork();
            isWorkStarted = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.libmars_retry_loading_activity, null);
        mVSContainer = (ViewStub) view.findViewById(R.id.libmars_vs_container);
        // The stub's layout must be set here, before getContainer inflates it.
        mVSContainer.setLayoutResource(getLayoutResId());
        mProgressBar = (ProgressBar) view.findViewById(R.id.libmars_pb_loading);
        mRetryTextView = (TextView) view.findViewById(R.id.libmars_tv_retry_text);
        return view;
    }

    /**
     * 内容视图，首次调用时才加载
     */
    public View getContainer() {
        // The stub is inflated lazily on first use, and mContainer caches the result because a
        // ViewStub can be inflated only once.
        if (mContainer == null) {
            mContainer = mVSContainer.inflate();
            mVSContainer.setVisibility(View.GONE);
        }
        return mContainer;
    }

    public abstract int getLayoutResId();

    private View mContainer;

    /**
     * 重试的点击事件
     * 如果要在点击后进行别的操作，则重载并调用
     *
     * @param v
     */
    public void onLibmarsRetryClick(View v) {
        // The loading count is raised first, then the content and retry text are hidden, leaving
        // only the progress bar visible.
        startWork();//重新加载数据
        onLoadingRetried();
    }


    @Override
    public View getPbLoading() {
        return mProgressBar;
    }

    /**
     * 重新加载数据前调用
     */
    private void onLoadingRetried() {
        // Once inflated, a ViewStub forwards setVisibility to the inflated view, so this hides the
        // old content during the retry.
        mVSContainer.setVisibility(View.GONE);
        mRetryTextView.setVisibility(View.GONE);
    }

    /**
     * 开始加载任务
     */
    public void startWork() {
        onLoadingStarted();
    }

    /**
     * 开始加载
     */
    protected void onLoadingStarted() {
        showLoading(true);
    }

    /**
     * 成功回调
     */
    protected void onLoadingSuccessed() {
        getContainer().setVisibility(View.VISIBLE);
        mRetryTextView.setVisibility(View.GONE);
        showLoading(false);
    }

    /**
     * 失败回调，提供重试机制
     */
    protected void onLoadingFailed() {
        // INVISIBLE, unlike GONE, keeps the content's space in the layout while the retry text is
        // shown.
        getContainer().setVisibility(View.INVISIBLE);
        mRetryTextView.setVisibility(View.VISIBLE);
        showLoading(false);
    }
}
