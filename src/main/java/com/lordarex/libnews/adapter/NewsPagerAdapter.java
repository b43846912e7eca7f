/*
 * Adds no behaviour: the constructor hands the fragment manager, fragments and titles to
 * ChannelPagerAdapter unchanged.
 */
package com.lordarex.libnews.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The news tab's name for ChannelPagerAdapter.
 */
public class NewsPagerAdapter extends ChannelPagerAdapter {

    public NewsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
