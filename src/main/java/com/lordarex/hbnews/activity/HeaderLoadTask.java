/*
 * Runs the money rule screen's downloadShareImage on an AsyncTask background thread, using the
 * header from the RPAuth auth info, so the download stays off the UI thread. The task's result is
 * always null.
 */
package com.lordarex.hbnews.activity;

import android.os.AsyncTask;

import com.lordarex.rpauth.RPAuth;

class HeaderLoadTask extends AsyncTask {
  final MartianMoneyRuleActivity activity;
  final RPAuth accountHolder;

  HeaderLoadTask(MartianMoneyRuleActivity activity, RPAuth accountHolder) {
    this.activity = activity;
    this.accountHolder = accountHolder;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    activity.downloadShareImage(accountHolder.getAuthInfo().getHeader());
    return null;
  }
}
