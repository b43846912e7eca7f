/*
 * Shows one of three load states over a screen. With loading, setLoadingTip shows a spinner and
 * text; with error, it hides the spinner and shows a failure text; with finish, it hides the whole
 * view.
 */
package com.lordarex.libnews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-screen state over an empty list: a spinner while loading, a message on error, nothing once
 * loading is finished.
 */
public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        loading, finish, error
    }

    private final ProgressBar progressBar;
    private final TextView tipsView;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The tip stays hidden until the first setLoadingTip call, so it takes no space on its
        // own.
        setVisibility(GONE);
    }

    /**
     * The next loading or error status overwrites this text, so call this after setLoadingTip.
     */
    public void setTips(String tips) {
        tipsView.setText(tips);
    }

    public void setLoadingTip(LoadStatus status) {
        switch (status) {
            case loading:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                tipsView.setText("加载中...");
                break;
            case error:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                tipsView.setText("加载失败");
                break;
            case finish:
                // Only the container is hidden and the spinner's own visibility is left as it is.
                // A later loading or error call sets it again.
                setVisibility(GONE);
                break;
        }
    }
}
