package com.lordarex.libmars.fragment;

/**
 * A MartianListFragment whose subclasses name the page load startLoading/loadData and its end
 * stopLoading/updateFooter.
 */
public abstract class BaseListFragment extends MartianListFragment {

    public void startLoading() {
        loadMore();
    }

    protected void stopLoading() {
        updateFooter();
    }

    public void loadData() {
        loadMore();
    }
}
