/*
 * Syncs AccountFragment's banner with the user's gestures. Drag state gates auto-scrolling, and
 * each page change moves the highlighted dot.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.view.ViewPager;

import com.lordarex.rpcard.response.RPActivityList;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
  private final RPActivityList activityList;

  private final AccountFragment owner;

  BannerPageChangeListener(AccountFragment owner, RPActivityList activityList) {
    this.owner = owner;
    this.activityList = activityList;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * While the user drags, the dragging flag is set, which pauses BannerAutoScrollTask; settling
   * leaves the flag unchanged.
   */
  @Override
  public void onPageScrollStateChanged(int state) {
    switch (state) {
      case ViewPager.SCROLL_STATE_IDLE:
        owner.dragging = false;
        // Returning to idle clears dragging and asks the fragment to restart auto-scrolling.
        owner.resumeAutoScroll();
        break;
      case ViewPager.SCROLL_STATE_DRAGGING:
        owner.dragging = true;
        break;
      case ViewPager.SCROLL_STATE_SETTLING:
        return;
    }
  }

  @Override
  public void onPageSelected(int selected) {
    // With one banner or none, the dots are left as they are.
    if (activityList.getActivityList().size() <= 1) {
      return;
    }
    for (int i = 0; i < owner.dotsLayout.getChildCount(); i++) {
      // The pager index can exceed the dot count, so it wraps by modulo. For example, with 3 dots,
      // page 7 highlights dot 7 % 3 = 1.
      if (i == (selected % owner.dotsLayout.getChildCount())) {
        owner.dotsLayout.getChildAt(i).setSelected(true);
      } else {
        owner.dotsLayout.getChildAt(i).setSelected(false);
      }
    }
  }
}
