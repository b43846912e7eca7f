/*
 * Handles the NEWS_UPDATE_HEADER event; when the fragment shows activities, a true value first
 * clears the current header so updateHeader can build a new one.
 */
package com.lordarex.hbnews.libnews.fragment;

import rx.functions.Action1;

class NewsHeaderUpdateListener implements Action1 {
    final NewsListFragment fragment;

    NewsHeaderUpdateListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        onHeaderUpdate((Boolean) o);
    }

    public void onHeaderUpdate(Boolean fresh) {
        if (fragment.showActivities) {
            if (fresh) {
                fragment.refreshAll();
            }
            fragment.updateHeader();
        }
    }
}
