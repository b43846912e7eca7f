/*
 * Handles the activity list posted on the SYNC_ACTIVITIES event: it stores one running activity on
 * the fragment as its promo and, when the fragment shows activities, rebuilds the header, which
 * can then offer that promo.
 */
package com.lordarex.hbnews.libnews.fragment;

import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.response.RPActivity;
import com.lordarex.rpcard.response.RPActivityList;

import rx.functions.Action1;

class ActivityListListener implements Action1 {
    final NewsListFragment fragment;

    ActivityListListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        onActivityList((RPActivityList) o);
    }

    public void onActivityList(RPActivityList newsList) {
        // A null list or a null inner list leaves promoActivity as it was.
        if (newsList == null || newsList.getActivityList() == null) {
            return;
        }

        // pick the first activity that has started and not yet ended
        for (RPActivity activity : newsList.getActivityList()) {
            if (activity.getStarted() && activity.getEndTime() > TimeUtil.getCurrentTime()) {
                // When no activity matches, promoActivity keeps whatever value it held before.
                fragment.promoActivity = activity;
                break;
            }
        }

        if (fragment.showActivities) {
            fragment.updateHeader();
        }
    }
}
