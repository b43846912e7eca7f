/*
 * Handles a tap on one banner. It opens the activity's web page or its dialog image and logs which
 * of the two was used.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.dialog.DialogHelper;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.rpcard.response.RPActivity;
import com.ta.utdid2.android.utils.StringUtils;

class BannerClickListener implements View.OnClickListener {
  private final RPActivity activity;

  private final AccountFragment owner;

  BannerClickListener(AccountFragment owner, RPActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // A URL takes priority over a dialog image. If both are empty, the tap does nothing and no
    // event is logged.
    if (!StringUtils.isEmpty(activity.getActivityUrl())) {
      DialogHelper.openRedPacketPage(owner.getMartianActivity(), activity);
      // The event is logged under category "banner", with "url" or "dialog" as the value.
      StatsTracker.logEvent(owner.getActivity(), "banner", "url");
    } else if (!StringUtils.isEmpty(activity.getDialogImage())) {
      DialogHelper.showRedPacket(owner.getMartianActivity(), activity);
      StatsTracker.logEvent(owner.getActivity(), "banner", "dialog");
    }
  }
}
