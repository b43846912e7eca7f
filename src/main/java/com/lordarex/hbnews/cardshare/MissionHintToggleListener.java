/*
 * Handles a tap on a mission row with a collapsible hint, either running the mission directly or
 * toggling the hint and its arrow icon.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;
import android.widget.ImageView;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.MissionItem;

class MissionHintToggleListener implements View.OnClickListener {

  final MissionCenterFragment fragment;
  final MissionItem item;
  final ImageView arrow;
  final View hintContent;

  MissionHintToggleListener(MissionCenterFragment fragment, MissionItem item, ImageView arrow,
      View hintContent) {
    this.fragment = fragment;
    this.item = item;
    this.arrow = arrow;
    this.hintContent = hintContent;
  }

  @Override
  public void onClick(View view) {
    // The mission runs directly only when the hint is not forced, the count preference for this
    // type is above 2, and the hint is closed. For example, a count of 3 on a closed, unforced
    // hint runs the mission, while a count of 2 toggles the hint.
    if (!item.forceHint && MartianConfigSingleton.getInstance()
        .getCountPref("" + item.type) > 2 && !item.isHintOpened) {
      fragment.handleMissionAction(item.type);
    } else {
      item.isHintOpened = !item.isHintOpened;
      if (item.isHintOpened) {
        arrow.setImageResource(R.drawable.loan_more_vertical);
        hintContent.setVisibility(View.VISIBLE);
      } else {
        arrow.setImageResource(R.drawable.loan_more);
        hintContent.setVisibility(View.GONE);
      }
    }
  }
}
