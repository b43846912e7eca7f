/*
 * Shows the money rule screen's success popup with the stored context, anchor view, title and
 * content when run.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DelayedShowRunnable implements Runnable {

  final MartianMoneyRuleActivity activity;
  final MartianActivity context;
  final View view;
  final String title;
  final String content;

  DelayedShowRunnable(MartianMoneyRuleActivity activity, MartianActivity context, View view, String title, String content) {
    this.activity = activity;
    this.context = context;
    this.view = view;
    this.title = title;
    this.content = content;
  }

  @Override
  public void run() {
    // Any exception from showing the popup is caught and dropped, so a failure ends the run
    // quietly instead of propagating.
    try {
      activity.showSuccessPopup(context, view, title, content);
    } catch (Exception e) {

    }
  }
}
