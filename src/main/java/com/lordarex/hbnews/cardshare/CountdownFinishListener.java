/*
 * When the news countdown ends, sets newsDoubleCoinsId to 0 and redraws the news mission without
 * expanding; LoanStateRunnable draws 0 as the claimed state.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libmars.widget.CountdownTextView;

class CountdownFinishListener implements CountdownTextView.OnCountDownFinishListener {
  final MissionCenterFragment owner;

  CountdownFinishListener(MissionCenterFragment owner) {
    this.owner = owner;
  }


  @Override
  public void onCountDownFinished(CountdownTextView countdownTextView) {
    owner.newsDoubleCoinsId = 0;
    owner.updateNewsView(false);
  }
}
