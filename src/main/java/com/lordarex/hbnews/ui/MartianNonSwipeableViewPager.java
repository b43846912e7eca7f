package com.lordarex.hbnews.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home pager: pages change only through the tab bar (setCurrentItem), never by swiping, so
 * the swipes inside the pages (news channels, banners) are left to them.
 */
public class MartianNonSwipeableViewPager extends ViewPager {

    public MartianNonSwipeableViewPager(Context context) {
        super(context);
    }

    public MartianNonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
