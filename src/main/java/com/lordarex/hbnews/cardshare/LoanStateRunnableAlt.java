package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.R;

/**
 * Same state machine as LoanStateRunnable, but for the video mission, driven by
 * doubleDoubleCoinsId and the master flag.
 */
class LoanStateRunnableAlt implements Runnable {
  final MissionCenterFragment owner;
  final boolean expanding;

  LoanStateRunnableAlt(MissionCenterFragment owner, boolean expanding) {
    this.owner = owner;
    this.expanding = expanding;
  }

  @Override
  public void run() {
    if (expanding) {
      // The master flag records whether the video panel is open. Each expanding run flips it.
      owner.master = !owner.master;
      if (owner.master) {
        owner.videoExpandIcon.setImageResource(R.drawable.loan_more_vertical);
        owner.videoDetailView.setVisibility(View.VISIBLE);
      } else {
        owner.videoExpandIcon.setImageResource(R.drawable.loan_more);
        owner.videoDetailView.setVisibility(View.GONE);
      }
    } else {
      // null means not yet claimed: the red claim button and the hint are shown.
      if (owner.doubleDoubleCoinsId == null) {
        owner.videoMissionView.setVisibility(View.VISIBLE);
        owner.videoHintText.setVisibility(View.VISIBLE);
        owner.videoStatusIcon.setVisibility(View.VISIBLE);
        owner.videoCountdownView.setVisibility(View.GONE);
        owner.videoClaimButton.setText("立即领取");
        owner.videoClaimButton.setBackgroundResource(R.drawable.border_button_red);
        owner.videoStatusIcon.setImageResource(R.drawable.martian_icon_person_gold);
      } else if (owner.doubleDoubleCoinsId == -1) {
        owner.videoMissionView.setVisibility(View.GONE);
      } else if (owner.doubleDoubleCoinsId <= 0) {
        owner.videoMissionView.setVisibility(View.VISIBLE);
        owner.videoHintText.setVisibility(View.GONE);
        owner.videoStatusIcon.setVisibility(View.VISIBLE);
        owner.videoCountdownView.setVisibility(View.GONE);
        owner.videoClaimButton.setText("已领取");
        owner.videoClaimButton.setBackgroundResource(R.drawable.border_button_grey);
        owner.videoStatusIcon.setImageResource(R.drawable.martian_ic_finish);
      } else {
        // A positive value starts a countdown from the remaining time, and the button shows
        // claimed.
        owner.videoMissionView.setVisibility(View.VISIBLE);
        owner.videoHintText.setVisibility(View.VISIBLE);
        owner.videoStatusIcon.setVisibility(View.GONE);
        owner.videoCountdownView.setVisibility(View.VISIBLE);
        owner.videoHintText.setText("还剩:");
        owner.videoCountdownView.startCountdown(owner.doubleDoubleCoinsId, true);
        owner.videoClaimButton.setText("已领取");
        owner.videoClaimButton.setBackgroundResource(R.drawable.border_button_grey);
      }
    }
  }
}
