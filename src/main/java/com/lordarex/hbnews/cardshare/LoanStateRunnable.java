/*
 * Applies one update to the news mission views of MissionCenterFragment, with the expanding flag
 * choosing the branch. All its state lives in the fragment's fields, and because it changes views
 * it must run on the main thread.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.R;

/**
 * When expanding, it toggles the news detail panel. Otherwise it redraws the news mission from
 * newsDoubleCoinsId.
 */
class LoanStateRunnable implements Runnable {
  final MissionCenterFragment owner;
  final boolean expanding;

  LoanStateRunnable(MissionCenterFragment owner, boolean expanding) {
    this.owner = owner;
    this.expanding = expanding;
  }


  @Override
  public void run() {
    if (expanding) {
      // Flips the fragment's video flag and uses it to pick the arrow: true shows the vertical
      // arrow and the hint, false shows the plain arrow and hides the hint.
      owner.video = !owner.video;
      if (owner.video) {
        owner.newsLoadmore.setImageResource(R.drawable.loan_more_vertical);
        owner.newsHint.setVisibility(View.VISIBLE);
      } else {
        owner.newsLoadmore.setImageResource(R.drawable.loan_more);
        owner.newsHint.setVisibility(View.GONE);
      }
    } else {
      // null is tested first because the later comparisons unbox the Integer and would throw
      // NullPointerException; null draws the red "立即领取" button with the gold icon.
      if (owner.newsDoubleCoinsId == null) {
        owner.newsViewWhole.setVisibility(View.VISIBLE);
        owner.newsDesc.setVisibility(View.VISIBLE);
        owner.newsBonus.setVisibility(View.VISIBLE);
        owner.newsCountdown.setVisibility(View.GONE);
        owner.newsHintGrab.setText("立即领取");
        owner.newsHintGrab.setBackgroundResource(R.drawable.border_button_red);
        owner.newsBonus.setImageResource(R.drawable.martian_icon_person_gold);
      } else if (owner.newsDoubleCoinsId == -1) {
        owner.newsViewWhole.setVisibility(View.GONE);
      } else if (owner.newsDoubleCoinsId <= 0) {
        owner.newsViewWhole.setVisibility(View.VISIBLE);
        owner.newsDesc.setVisibility(View.GONE);
        owner.newsBonus.setVisibility(View.VISIBLE);
        owner.newsCountdown.setVisibility(View.GONE);
        owner.newsHintGrab.setText("已领取");
        owner.newsHintGrab.setBackgroundResource(R.drawable.border_button_grey);
        owner.newsBonus.setImageResource(R.drawable.martian_ic_finish);
      } else {
        // Positive values hide the bonus icon and start the countdown with that value, e.g. 120 is
        // passed unchanged to startCountdown.
        owner.newsViewWhole.setVisibility(View.VISIBLE);
        owner.newsDesc.setVisibility(View.VISIBLE);
        owner.newsBonus.setVisibility(View.GONE);
        owner.newsCountdown.setVisibility(View.VISIBLE);
        owner.newsDesc.setText("还剩:");
        owner.newsCountdown.startCountdown(owner.newsDoubleCoinsId, true);
        owner.newsHintGrab.setText("已领取");
        owner.newsHintGrab.setBackgroundResource(R.drawable.border_button_grey);
      }
    }
  }
}
