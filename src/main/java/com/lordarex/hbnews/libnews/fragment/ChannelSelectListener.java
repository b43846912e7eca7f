/*
 * Requests ads for a VideoListFragment the first time its own pager position is posted as the
 * selected channel tab.
 */
package com.lordarex.hbnews.libnews.fragment;

import rx.functions.Action1;

class ChannelSelectListener implements Action1<Integer> {

  final VideoListFragment fragment;

  ChannelSelectListener(VideoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Integer o) {
    onChannelSelected(o);
  }

  public void onChannelSelected(Integer o) {
    // The null check guards the int unboxing; adsPending is set before the request, so later
    // matching posts are ignored.
    if (o != null && o == fragment.channelPosition && !fragment.adsPending) {
      fragment.adsPending = true;
      fragment.requestAds();
    }
  }
}
