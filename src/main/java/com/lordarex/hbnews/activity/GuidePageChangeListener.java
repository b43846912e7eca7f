/*
 * Keeps the guide screen's page indicators and enter button in step with the selected ViewPager
 * page. One indicator child is expected per page, and only page selection is handled.
 */
package com.lordarex.hbnews.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
  final MartianGuideActivity activity;
  
  GuidePageChangeListener(MartianGuideActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Only the child at position is selected and every other one is cleared, so selecting page 2
    // of 4 deselects the rest.
    for (int i = 0; i < activity.indicatorLayout.getChildCount(); i++) {
      if (i == position) {
        activity.indicatorLayout.getChildAt(i).setSelected(true);
      } else {
        activity.indicatorLayout.getChildAt(i).setSelected(false);
      }
    }
    // the enter button is only shown on the last page
    if (position == activity.indicatorLayout.getChildCount() - 1) {
      activity.enterButton.setVisibility(View.VISIBLE);
    } else {
      activity.enterButton.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
