/*
 * Handles a tap on one activity entry in MissionCenterFragment, opening either its red-packet page
 * through DialogHelper or a popup of its dialog image.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.dialog.DialogHelper;
import com.lordarex.rpcard.response.RPActivity;
import com.ta.utdid2.android.utils.StringUtils;

class ActivityClickListener implements View.OnClickListener {

  final MissionCenterFragment fragment;
  final RPActivity activity;

  ActivityClickListener(MissionCenterFragment fragment, RPActivity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // A non-empty activity URL takes priority over the dialog image, and a tap does nothing when
    // both are empty.
    if (!StringUtils.isEmpty(activity.getActivityUrl())) {
      DialogHelper.openRedPacketPage(fragment.getMartianActivity(), activity);
    } else if (!StringUtils.isEmpty(activity.getDialogImage())) {
      fragment.showImagePopup(activity.getDialogImage(), "");
    }
  }

}
