/*
 * Applies the same state rules as LoanStateRunnable to the video mission. The expanding branch
 * flips the fragment's master flag and switches the video arrow and hint; otherwise
 * doubleDoubleCoinsId chooses between a hidden row, unclaimed, claimed and a running countdown.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.hbnews.R;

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
      owner.master = !owner.master;
      // master true shows the vertical arrow and the video hint; false restores the plain arrow
      // and hides the hint.
      if (owner.master) {
        owner.videoLoadmore.setImageResource(R.drawable.loan_more_vertical);
        owner.videoHint.setVisibility(View.VISIBLE);
      } else {
        owner.videoLoadmore.setImageResource(R.drawable.loan_more);
        owner.videoHint.setVisibility(View.GONE);
      }
    } else {
      // Order matters: null comes before any unboxing comparison, and -1 before <= 0, since -1
      // passes both; null draws the red grab button with the gold icon.
      if (owner.doubleDoubleCoinsId == null) {
        owner.videoViewWhole.setVisibility(View.VISIBLE);
        owner.videoDesc.setVisibility(View.VISIBLE);
        owner.videoBonus.setVisibility(View.VISIBLE);
        owner.videoCountdown.setVisibility(View.GONE);
        owner.videoHintGrab.setText("立即领取");
        owner.videoHintGrab.setBackgroundResource(R.drawable.border_button_red);
        owner.videoBonus.setImageResource(R.drawable.martian_icon_person_gold);
      } else if (owner.doubleDoubleCoinsId == -1) {
        owner.videoViewWhole.setVisibility(View.GONE);
      } else if (owner.doubleDoubleCoinsId <= 0) {
        // 0 and negatives other than -1 draw the claimed state with the finish icon and no
        // countdown.
        owner.videoViewWhole.setVisibility(View.VISIBLE);
        owner.videoDesc.setVisibility(View.GONE);
        owner.videoBonus.setVisibility(View.VISIBLE);
        owner.videoCountdown.setVisibility(View.GONE);
        owner.videoHintGrab.setText("已领取");
        owner.videoHintGrab.setBackgroundResource(R.drawable.border_button_grey);
        owner.videoBonus.setImageResource(R.drawable.martian_ic_finish);
      } else {
        // Positive values hide the bonus icon and start the countdown with the stored value, e.g.
        // 3600 is passed as is.
        owner.videoViewWhole.setVisibility(View.VISIBLE);
        owner.videoDesc.setVisibility(View.VISIBLE);
        owner.videoBonus.setVisibility(View.GONE);
        owner.videoCountdown.setVisibility(View.VISIBLE);
        owner.videoDesc.setText("还剩:");
        owner.videoCountdown.startCountdown(owner.doubleDoubleCoinsId, true);
        owner.videoHintGrab.setText("已领取");
        owner.videoHintGrab.setBackgroundResource(R.drawable.border_button_grey);
      }
    }
  }
}
