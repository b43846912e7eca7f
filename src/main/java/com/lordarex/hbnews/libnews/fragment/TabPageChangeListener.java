/*
 * Posts each selected pager position as a VIDEO_CHANNEL_TAB_SELECTED event once the tab fragment
 * is marked ready; scroll callbacks are ignored.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

  final VideoTabFragment fragment;

  TabPageChangeListener(VideoTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageSelected(int position) {
    // Until TabSelectListener sets tabsReady, page changes post nothing.
    if (fragment.tabsReady) {
      fragment.rxManager.post("VIDEO_CHANNEL_TAB_SELECTED", position);
    }
  }

  @Override
  public void onPageScrollStateChanged(int i) {

  }
}
