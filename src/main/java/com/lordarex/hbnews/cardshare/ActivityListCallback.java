/*
 * Receives the activity list from an rx stream and hands it to AccountFragment.showActivities on
 * the UI thread.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.rpcard.response.RPActivityList;

class ActivityListCallback implements rx.functions.Action1<Object> {
  final AccountFragment owner;

  ActivityListCallback(final AccountFragment owner) {
    this.owner = owner;
  }

  @Override
  public void call(Object obj) {
    // The emitted Object is cast unchecked, so any other type throws ClassCastException here.
    showActivityList((RPActivityList) obj);
  }

  public void showActivityList(final RPActivityList activityList) {
    // If the fragment is detached there is no activity to post to, and the list is dropped.
    if (owner.getMartianActivity() != null) {
      owner.getMartianActivity().runOnUiThread(new ActivityListRunnable(this, activityList));
    }
  }
}
