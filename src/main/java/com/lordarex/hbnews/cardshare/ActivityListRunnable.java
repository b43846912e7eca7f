/*
 * Carries one activity list onto the UI thread and passes it to the AccountFragment behind
 * ActivityListCallback.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.rpcard.response.RPActivityList;

class ActivityListRunnable implements Runnable {
  private final ActivityListCallback owner;

  private final RPActivityList activityList;

  ActivityListRunnable(ActivityListCallback owner, RPActivityList activityList) {
    this.owner = owner;
    this.activityList = activityList;
  }

  @Override
  public void run() {
    // Two hops are needed: the callback's owner is the fragment that draws the list.
    owner.owner.showActivities(activityList);
  }
}
