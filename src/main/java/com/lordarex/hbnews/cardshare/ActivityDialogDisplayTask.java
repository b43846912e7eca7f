/*
 * Walks an activity list and asks the fragment to add a view for each activity that has a dialog
 * image and has started.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.rpcard.response.RPActivity;
import com.lordarex.rpcard.response.RPActivityList;
import com.ta.utdid2.android.utils.StringUtils;

class ActivityDialogDisplayTask implements Runnable {

  final MissionCenterFragment fragment;
  final RPActivityList list;

  ActivityDialogDisplayTask(MissionCenterFragment fragment, RPActivityList list) {
    this.fragment = fragment;
    this.list = list;
  }

  @Override
  public void run() {
    for (RPActivity activity : list.getActivityList()) {
      // Both conditions must hold, so an activity with an image that has not started yet is
      // skipped.
      if (!StringUtils.isEmpty(activity.getDialogImage()) && activity.getStarted()) {
        fragment.addActivityView(activity);
      }
    }
  }
}
