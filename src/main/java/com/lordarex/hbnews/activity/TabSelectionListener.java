package com.lordarex.hbnews.activity;

import com.lordarex.libmars.widget.MartianTabWidget;

/**
 * A tapped tab shows its page; onPageSelected then marks the tab and refreshes that page.
 */
class TabSelectionListener implements MartianTabWidget.OnTabSelectionListener {
    final MainActivity activity;

    TabSelectionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.pager.setCurrentItem(index);
    }
}
