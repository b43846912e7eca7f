package com.lordarex.libnews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of an IRecyclerView. GONE shows nothing, LOADING a spinner, ERROR a retry hint and
 * THE_END a no-more-items line. IRecyclerView asks for the next page only in GONE or ERROR.
 */
public class LoadMoreFooterView extends LinearLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The padding sits on the children, so the footer takes no height while both are hidden.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case GONE:
                progressBar.setVisibility(GONE);
                textView.setVisibility(GONE);
                break;
            case LOADING:
                progressBar.setVisibility(VISIBLE);
                textView.setVisibility(VISIBLE);
                textView.setText("正在加载...");
                break;
            case ERROR:
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                textView.setText("加载失败，点击重试");
                break;
            case THE_END:
                progressBar.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                textView.setText("没有更多了");
                break;
        }
    }

    public boolean canLoadMore() {
        return status == Status.GONE || status == Status.ERROR;
    }
}
