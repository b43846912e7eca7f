/*
 * Click handler for a behavior mission row that either starts the mission or expands and collapses
 * its hint. The open state is kept on the mission object itself.
 */
package com.lordarex.hbnews.activity;

import android.view.View;
import android.widget.ImageView;

import com.lordarex.hbnews.R;
import com.lordarex.rpcard.response.BehaviorMission;

class BehaviorMissionToggleListener implements View.OnClickListener {
  final MartianInitMissionActivity activity;
  final BehaviorMission mission;
  final ImageView icon;
  final View content;

  BehaviorMissionToggleListener(MartianInitMissionActivity activity, BehaviorMission mission,
      ImageView icon, View content) {
    this.activity = activity;
    this.mission = mission;
    this.icon = icon;
    this.content = content;
  }

  @Override
  public void onClick(View v) {
    // missions of type 2 start directly, the others expand or collapse their hint
    if (mission.getType() == 2) {
      activity.handleMissionClick(mission.getType());
    } else {
      // The flag lives on the mission so BehaviorMissionListCallback can carry it over when the
      // list is reloaded. The icon and the content's visibility then follow the new value.
      mission.setIsHintOpened(!mission.getIsHintOpened());
      if (mission.getIsHintOpened()) {
        icon.setImageResource(R.drawable.loan_more_vertical);
        content.setVisibility(View.VISIBLE);
      } else {
        icon.setImageResource(R.drawable.loan_more);
        content.setVisibility(View.GONE);
      }
    }
  }

}
