/*
 * Long-press handler that switches the global ConfigSingleton test mode off.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.libmars.common.ConfigSingleton;

class AccountLongClickListener implements View.OnLongClickListener {
  private final AccountFragment2 fragment;

  AccountLongClickListener(AccountFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onLongClick(View v) {
    ConfigSingleton.testMode = false;
    // Returning false leaves the long press unconsumed, so Android may still deliver the normal
    // tap when the finger lifts.
    return false;
  }
}
