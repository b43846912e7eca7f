package com.lordarex.libmars.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of tabs: each added child is one equally wide tab. Tapping a tab tells the listener;
 * setCurrentTab marks a tab selected.
 */
public class MartianTabWidget extends LinearLayout {

    public interface OnTabSelectionListener {
        void onTabSelected(int index);
    }

    private OnTabSelectionListener tabSelectionListener;

    public MartianTabWidget(Context context) {
        super(context);
    }

    public MartianTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabSelectionListener(OnTabSelectionListener listener) {
        this.tabSelectionListener = listener;
    }

    /**
     * Every add call ends here. A tab added with null params, or with none of its own, gets an
     * equal share of the width; a tap reports the tab's current position.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabSelectionListener != null) {
                    tabSelectionListener.onTabSelected(indexOfChild(v));
                }
            }
        });
        super.addView(child, index, params);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public void setCurrentTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
