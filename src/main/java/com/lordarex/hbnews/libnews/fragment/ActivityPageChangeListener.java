package com.lordarex.hbnews.libnews.fragment;

import android.support.v4.view.ViewPager;

import com.lordarex.rpcard.response.RPActivityList;

/**
 * Follows the campaign banner: highlights the dot of the shown campaign (the page position
 * modulo the dot count, as the pager loops over fake positions) and pauses the auto scroll while
 * the user drags, restarting its 3 s delay once the pager settles.
 */
class ActivityPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsListFragment2 owner;
    final RPActivityList list;

    ActivityPageChangeListener(NewsListFragment2 owner, RPActivityList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (list.getActivityList().size() > 1 && owner.dotsLayout.getChildCount() > 0) {
            for (int i = 0; i < owner.dotsLayout.getChildCount(); i++) {
                owner.dotsLayout.getChildAt(i).setSelected(i == position % owner.dotsLayout.getChildCount());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            owner.headerFlag = false;
            owner.resumeAutoScroll();
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            owner.headerFlag = true;
        }
    }
}
