/*
 * A background task that passes the header from authManager's auth info to the activity's
 * loadBitmap, off the main thread. It returns nothing and does no work after it finishes.
 */
package com.lordarex.hbnews.activity;

import android.os.AsyncTask;

import com.lordarex.rpauth.RPAuth;

class DepositRuleTask extends AsyncTask<Void, Void, Void> {
  final RPAuth authManager;
  final MartianDepositRuleActivity activity;
  
  DepositRuleTask(MartianDepositRuleActivity activity, RPAuth authManager) {
    this.activity = activity;
    this.authManager = authManager;
  }

  @Override
  protected Void doInBackground(Void... params) {
    activity.loadBitmap(authManager.getAuthInfo().getHeader());
    return null;
  }
}
