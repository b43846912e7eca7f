/*
 * Forwards a grab click from DialogHelper to the fragment's doCheckin, so the grab action starts a
 * check-in.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.dialog.DialogHelper;

class GrabClickListener implements DialogHelper.OnGrabClickListener {

  final MissionCenterFragment fragment;

  GrabClickListener(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onGrabClick() {
    fragment.doCheckin();
  }

}
