/*
 * Defers a showSharePopup call on the all-cards activity, keeping each argument in a final field
 * until run(): context, anchor view, position, refresh flag, card and money amount.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;

class DelayedShowCardRunnable implements Runnable {
  final MartianVirtualAllRedpaperCardListActivity activity;
  final MartianActivity context;
  final View view;
  final int position;
  final boolean refresh;
  final RedpaperCard card;
  final int money;

  DelayedShowCardRunnable(MartianVirtualAllRedpaperCardListActivity activity, MartianActivity context, View view,
      int position, boolean refresh, RedpaperCard card, int money) {
    this.activity = activity;
    this.context = context;
    this.view = view;
    this.position = position;
    this.refresh = refresh;
    this.card = card;
    this.money = money;
  }

  @Override
  public void run() {
    // Any Exception thrown while building or showing the popup is caught and dropped, so run()
    // does not propagate it.
    try {
      activity.showSharePopup(context, view, position, refresh, card, money);
    } catch (Exception e) {
    }
  }
}
