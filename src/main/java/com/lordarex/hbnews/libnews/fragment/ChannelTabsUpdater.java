/*
 * Rebuilds the channel pager on the UI thread from a channel list, with one title and one
 * VideoListFragment per channel in list order. It reuses the fragment's existing
 * ChannelPagerAdapter when there is one. It then reattaches the pager to the tab layout, adjusts
 * the tabs and re-binds the page listener.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.support.v4.app.Fragment;

import com.lordarex.libnews.adapter.ChannelPagerAdapter;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

class ChannelTabsUpdater implements Runnable {

  final VideoTabFragment fragment;
  final List channels;

  ChannelTabsUpdater(VideoTabFragment fragment, List channels) {
    this.fragment = fragment;
    this.channels = channels;
  }

  @Override
  public void run() {
    if (channels == null) {
      return;
    }

    List<String> titles = new ArrayList<String>();
    List<Fragment> fragments = new ArrayList<Fragment>();
    for (int i = 0; i < channels.size(); i ++) {
      titles.add(((RPVideoChannel)channels.get(i)).getChannelName());
      // createFragment returns null for a channel without a URL, and that null is still added, so
      // titles and fragments keep one entry per channel.
      fragments.add(fragment.createFragment(i, (RPVideoChannel) channels.get(i)));
    }
    if (fragment.pagerAdapter == null) {
      fragment.pagerAdapter = new ChannelPagerAdapter(fragment.getChildFragmentManager(),
              fragments, titles);
    } else {
      fragment.pagerAdapter.setFragments(fragment.getChildFragmentManager(), fragments, titles);
    }
    fragment.viewPager.setAdapter(fragment.pagerAdapter);
    fragment.tabLayout.setupWithViewPager(fragment.viewPager);
    ViewUtils.adjustTabLayout(fragment.tabLayout);
    fragment.bindPageListener();
  }
}
