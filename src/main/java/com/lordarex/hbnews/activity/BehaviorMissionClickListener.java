/*
 * Click listener bound to one behavior mission. A tap passes that mission's type, read at click
 * time, to the activity's handleMissionClick, which decides what the mission does.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.rpcard.response.BehaviorMission;

class BehaviorMissionClickListener implements View.OnClickListener {
  final MartianInitMissionActivity activity;
  final BehaviorMission mission;

  BehaviorMissionClickListener(MartianInitMissionActivity activity,
      BehaviorMission mission) {
    this.activity = activity;
    this.mission = mission;
  }

  @Override
  public void onClick(View v) {
    activity.handleMissionClick(mission.getType());
  }

}
