/*
 * Renders the fragment's checkinInfo into the sign-in area: the button label and colour, the hint
 * about the next reward, the grid of per-day coins and the bonus line. It reads and writes
 * fragment fields directly and builds a new fragment.adapter each time a coin list is present, so
 * checkinInfo and the views must be set before it runs. A null checkinInfo leaves everything
 * unchanged.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.adapter.CheckinAdapter;

class CheckinViewUpdater implements Runnable {

  final MissionCenterFragment fragment;

  CheckinViewUpdater(MissionCenterFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.checkinInfo != null) {
      // If the user has checked in today, the label turns grey and the hints refer to tomorrow;
      // otherwise the themed label appears and the hints refer to today.
      if (fragment.checkinInfo.getCheckinToday()) {
        fragment.signButton.setText("已签到");
        fragment.signButton
            .setTextColor(ContextCompat.getColor(fragment.getMartianActivity(), R.color.heavy_grey));
        // getNextCoins picks the hint: -1 gives the cash-gift text, a positive value such as 20
        // passes "+20" to formatCoinsText, and zero or any other negative gives the plain coins
        // text.
        if (fragment.checkinInfo.getNextCoins() == -1) {
          fragment.signHintText.setText("明天签到获得现金礼包");
        } else if (fragment.checkinInfo.getNextCoins() > 0) {
          fragment.signHintText.setText(Html.fromHtml(fragment
              .formatCoinsText("明天签到 ", "+" + fragment.checkinInfo.getNextCoins())));
        } else {
          fragment.signHintText.setText("明天签到获得金币");
        }
      } else {
        fragment.signButton.setText("签到");
        fragment.signButton.setTextColor(
            ContextCompat.getColor(fragment.getMartianActivity(), R.color.martian_theme_alihb));
        if (fragment.checkinInfo.getNextCoins() == -1) {
          fragment.signHintText.setText("签到获得现金礼包");
        } else if (fragment.checkinInfo.getNextCoins() > 0) {
          fragment.signHintText.setText(Html.fromHtml(fragment
              .formatCoinsText("签到 ", "+" + fragment.checkinInfo.getNextCoins())));
        } else {
          fragment.signHintText.setText("签到获得金币");
        }
      }

      // A null coin list hides the grid; otherwise an adapter built from the list, the check-in
      // day count and today's flag is attached and notified.
      if (fragment.checkinInfo.getCoinsList() != null) {
        fragment.missionGridView.setVisibility(View.VISIBLE);
        fragment.adapter = new CheckinAdapter(fragment.getMartianActivity(),
            fragment.checkinInfo.getCoinsList(), fragment.checkinInfo.getCheckinDays(),
            fragment.checkinInfo.getCheckinToday());
        fragment.missionGridView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
      } else {
        fragment.missionGridView.setVisibility(View.GONE);
      }

      // The bonus line is shown while both values are positive and hidden otherwise.
      if (fragment.checkinInfo.getNextBonusDays() > 0
          && fragment.checkinInfo.getNextBonusCoins() > 0) {
        fragment.signBonusText.setVisibility(View.VISIBLE);
        fragment.signBonusText.setText(Html.fromHtml(fragment.formatCheckinText(
            "" + fragment.checkinInfo.getTotalDays(), "" + fragment.checkinInfo.getNextBonusDays(),
            "" + fragment.checkinInfo.getNextBonusCoins())));
      } else {
        fragment.signBonusText.setVisibility(View.GONE);
      }
    }
  }
}
