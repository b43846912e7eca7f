/*
 * On the first VIDEO_TAB_SELECTED event, marks the tab fragment ready and posts position 0 as
 * selected, so the first channel's list requests its ads; later events do nothing.
 */
package com.lordarex.hbnews.libnews.fragment;

import rx.functions.Action1;

class TabSelectListener implements Action1<Boolean> {

  final VideoTabFragment fragment;

  TabSelectListener(VideoTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Boolean o) {
    onTabsReady(o);
  }

  public void onTabsReady(Boolean o) {
    if (!fragment.tabsReady) {
      fragment.tabsReady = true;
      fragment.rxManager.post("VIDEO_CHANNEL_TAB_SELECTED", 0);
    }
  }
}
