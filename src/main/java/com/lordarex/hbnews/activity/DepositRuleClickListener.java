/*
 * Handles the fresh-redpaper button on MainActivity. A user who is not logged in, or whose account
 * still has a fresh redpaper, gets the grab dialog. Otherwise, if there is no promo task, a toast
 * reports the reward already claimed and the button is hidden. If a promo task exists, it is
 * started and then refreshed.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.rpauth.response.MartianRPAccount;

class DepositRuleClickListener implements View.OnClickListener {
  final MainActivity activity;
  
  DepositRuleClickListener(MainActivity activity) {
    this.activity = activity;
  }
  
  public void onClick(View v) {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      activity.showGrabDialog();
    } else {
      MartianRPAccount account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
      // A null account skips the dialog and falls through to the promo-task branch.
      if (account != null && account.getFreshRedpaper() > 0) {
        activity.showGrabDialog();
      } else {
        if (activity.promoTask == null) {
          activity.showToast("您已领取过新手红包");
          activity.freshButton.setVisibility(View.GONE);
        } else {
          ShareHelper.startAppTask(activity, activity.promoTask, new MainDownloadTaskListener(this));
          activity.refreshPromoTask();
        }
      }
    }
  }
}
