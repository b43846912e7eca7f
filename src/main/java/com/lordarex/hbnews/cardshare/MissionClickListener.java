/*
 * Click listener bound to one MissionItem; a tap passes only the item's type to the fragment's
 * handleMissionAction.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.data.MissionItem;

class MissionClickListener implements View.OnClickListener {

  final MissionCenterFragment fragment;
  final MissionItem item;

  MissionClickListener(MissionCenterFragment fragment, MissionItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    fragment.handleMissionAction(item.type);
  }
}
