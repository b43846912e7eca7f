/*
 * When the countdown finishes, resets the fragment's doubleDoubleCoinsId to 0 and redraws the
 * video view with updateVideoView(false).
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libmars.widget.CountdownTextView;

class CountdownFinishListener2 implements CountdownTextView.OnCountDownFinishListener {

  final MissionCenterFragment fragment;

  CountdownFinishListener2(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCountDownFinished(CountdownTextView timerView) {
    fragment.doubleDoubleCoinsId = 0;
    fragment.updateVideoView(false);

  }
}
