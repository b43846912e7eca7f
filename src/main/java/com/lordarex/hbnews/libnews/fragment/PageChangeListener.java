/*
 * When a channel tab is selected, asks the NewsListFragment at that position to request its ads
 * once. The cast holds because createChannelFragment builds only NewsListFragment pages.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsMainFragment fragment;
    PageChangeListener(NewsMainFragment newsMainFragment) {
        fragment=newsMainFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.pagerAdapter != null)
            ((NewsListFragment) fragment.pagerAdapter.getItem(position)).requestAdsOnce();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
