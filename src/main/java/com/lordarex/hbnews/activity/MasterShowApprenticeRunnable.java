/*
 * Runnable that switches the master screen to the bind-inviter layout. It shows the bind form and
 * its container, hides the inviter view and sets the bind hint text.
 */
package com.lordarex.hbnews.activity;

import android.view.View;

class MasterShowApprenticeRunnable implements Runnable {
  final MasterUserCallback callback;
  
  MasterShowApprenticeRunnable(MasterUserCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.activity.bindInviterView.setVisibility(View.VISIBLE);
    callback.activity.inviterView.setVisibility(View.GONE);
    callback.activity.bindInviterContainer.setVisibility(View.VISIBLE);
    callback.activity.bindInviterHint.setText("新人拜师");
  }
}
