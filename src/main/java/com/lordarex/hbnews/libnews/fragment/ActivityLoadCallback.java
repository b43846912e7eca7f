/*
 * Loads the activity list in the background and hands it to a NewsListFragment2. The list is
 * stored on the fragment first. Then an ActivityRunnable built from this callback and the list
 * runs on the UI thread, but only while the fragment still has a MartianActivity host. Loading
 * state and errors are ignored, so a failed load leaves the fragment's previous list in place.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.LayoutInflater;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.task.ActivityListRequest;
import com.lordarex.rpcard.response.RPActivityList;

class ActivityLoadCallback extends ActivityListRequest {
    final NewsListFragment2 fragment;
    final LayoutInflater inflater;
    ActivityLoadCallback(NewsListFragment2 newsListFragment, LayoutInflater inflater) {
        fragment=newsListFragment;
        this.inflater=inflater;
    }

    @Override
    public void onDataReceived(RPActivityList result) {
        RPActivityList list = result;
        onActivitiesLoaded(list);
    }

    @Override
    protected void showLoading(boolean loading) {
    }

    @Override
    public void onResultError(ErrorResult error) {
    }

    public void onActivitiesLoaded(final RPActivityList list) {
        fragment.activityList = list;
        // the fragment may already be detached when the request returns
        if (fragment.getMartianActivity() != null) {
            fragment.getMartianActivity().runOnUiThread(new ActivityRunnable(this, list));
        }
    }
}
