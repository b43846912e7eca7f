/*
 * Repeating task that moves the fragment's header pager forward one page, animated, unless
 * headerFlag is set. It then reposts itself on the fragment's handler 3000 ms later, so the flag
 * pauses paging without stopping the loop.
 */
package com.lordarex.hbnews.libnews.fragment;

class AutoScrollTask implements Runnable {
    final NewsListFragment2 owner;

    AutoScrollTask(NewsListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.headerFlag) {
            int nextItem = owner.headerPager.getCurrentItem() + 1;
            owner.headerPager.setCurrentItem(nextItem, true);
        }
        owner.handler.postDelayed(owner.autoScrollTask, 3000);
    }
}
