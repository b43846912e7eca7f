/*
 * A Runnable that, when run, shows the deposit rule success dialog with the stored host, view,
 * title and message, so the dialog can be posted for later. Any exception thrown while showing it
 * is swallowed.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libmars.activity.MartianActivity;

class DepositRuleDelayedDialog implements Runnable {
  final MartianActivity hostActivity;
  final MartianDepositRuleActivity activity;
  final View view;
  final String title;
  final String message;
  
  DepositRuleDelayedDialog(MartianDepositRuleActivity activity,
      MartianActivity hostActivity,
      View view,
      String title,
      String message) {
    this.activity = activity;
    this.hostActivity = hostActivity;
    this.view = view;
    this.title = title;
    this.message = message;
  }
  
  public void run() {
    try {
      activity.showSuccessDialog(hostActivity,
          view, title, message);
    } catch (Exception e) {
      
    }
  }
}
