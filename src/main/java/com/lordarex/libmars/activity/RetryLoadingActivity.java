package com.lordarex.libmars.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordarex.libmars.R;

/**
 * A screen that loads its data after start: the subclass layout is placed in a ViewStub under a
 * progress bar and a retry text. initLoading shows the progress and calls onLoadData; the
 * subclass ends with hideLoading, or showRetry on failure, after which a tap on the retry text
 * calls onRetry.
 */
public abstract class RetryLoadingActivity extends MartianActivity {

    private ProgressBar loadingView;

    private TextView retryView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.libmars_retry_loading_activity);
        ViewStub container = (ViewStub) findViewById(R.id.libmars_vs_container);
        container.setLayoutResource(layoutResID);
        container.inflate();
        loadingView = (ProgressBar) findViewById(R.id.libmars_pb_loading);
        retryView = (TextView) findViewById(R.id.libmars_tv_retry_text);
    }

    /**
     * Shows the progress and starts loading.
     */
    public void initLoading() {
        retryView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        onLoadData();
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showRetry() {
        loadingView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the screen's data.
     */
    public void onLoadData() {
    }

    /**
     * After a failed load the user asked to try again; loads again by default.
     */
    public void onRetry() {
        onLoadData();
    }

    /**
     * The retry text's android:onClick.
     */
    public void onLibmarsRetryClick(View v) {
        retryView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        onRetry();
    }
}
