package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.R;

/**
 * When expanding, it toggles the news detail panel. Otherwise it redraws the news mission from
 * newsLeftTime.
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
      // The video flag records whether the news panel is open. Each expanding run flips it.
      owner.video = !owner.video;
      if (owner.video) {
        owner.newsExpandIcon.setImageResource(R.drawable.loan_more_vertical);
        owner.newsDetailView.setVisibility(View.VISIBLE);
      } else {
        owner.newsExpandIcon.setImageResource(R.drawable.loan_more);
        owner.newsDetailView.setVisibility(View.GONE);
      }
    } else {
      // null means not yet claimed: the red claim button and hint are shown.
      if (owner.newsLeftTime == null) {
        owner.newsMissionView.setVisibility(View.VISIBLE);
        owner.newsHintText.setVisibility(View.VISIBLE);
        owner.newsStatusIcon.setVisibility(View.VISIBLE);
        owner.newsCountdownView.setVisibility(View.GONE);
        owner.newsClaimButton.setText("立即领取");
        owner.newsClaimButton.setBackgroundResource(R.drawable.border_button_red);
        owner.newsStatusIcon.setImageResource(R.drawable.martian_icon_person_gold);
      } else if (owner.newsLeftTime == -1) {
        owner.newsMissionView.setVisibility(View.GONE);
      } else if (owner.newsLeftTime <= 0) {
        owner.newsMissionView.setVisibility(View.VISIBLE);
        owner.newsHintText.setVisibility(View.GONE);
        owner.newsStatusIcon.setVisibility(View.VISIBLE);
        owner.newsCountdownView.setVisibility(View.GONE);
        owner.newsClaimButton.setText("已领取");
        owner.newsClaimButton.setBackgroundResource(R.drawable.border_button_grey);
        owner.newsStatusIcon.setImageResource(R.drawable.martian_ic_finish);
      } else {
        // A positive value is time still running: a countdown replaces the status icon, and the
        // button shows claimed.
        owner.newsMissionView.setVisibility(View.VISIBLE);
        owner.newsHintText.setVisibility(View.VISIBLE);
        owner.newsStatusIcon.setVisibility(View.GONE);
        owner.newsCountdownView.setVisibility(View.VISIBLE);
        owner.newsHintText.setText("还剩:");
        owner.newsCountdownView.startCountdown(owner.newsLeftTime, true);
        owner.newsClaimButton.setText("已领取");
        owner.newsClaimButton.setBackgroundResource(R.drawable.border_button_grey);
      }
    }
  }
}
