/*
 * Logout button in the account detail popup. It closes the popup and resets the locally stored
 * membership, check-in and mission flags. It then clears the auth info, logs out of the search SDK
 * when that is enabled, and finishes the activity with RESULT_OK.
 */
package com.lordarex.hbnews.activity;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.sdk.searchsdk.DKSearch;

class LogoutClickListener implements
    View.OnClickListener {
  final MartianAccountDetailActivity activity;
  final PopupWindow window;

  LogoutClickListener(MartianAccountDetailActivity activity,
      PopupWindow window) {
    this.activity = activity;
    this.window = window;
  }

  @Override
  public void onClick(View v) {
    window.dismiss();
    MartianConfigSingleton.getInstance().setInitMission(true);
    MartianConfigSingleton.getInstance().setNewsVip(false);
    MartianConfigSingleton.getInstance().setVideoVip(false);
    MartianConfigSingleton.getInstance().setWithdrawVip(0);
    MartianConfigSingleton.getInstance().clearCheckIn();
    MartianConfigSingleton.getInstance().rpAuthManager.clearAuth();
  
    // The SDK logout only runs when the config switch is on. Any exception it throws is dropped,
    // so an SDK failure cannot stop the result and finish below.
    if (MartianConfigSingleton.getInstance().isSearchSdkEnabled()) {
      try {
        DKSearch.userLogout(activity);
      } catch (Exception e) {} // swallow
    }
  
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }
}
