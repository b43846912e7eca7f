/*
 * Runs on the UI thread when the user has no inviter, showing the bind form inside the inviter
 * section.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

class InviterInfoRunnable implements Runnable {
  private final InviterInfoTask owner;

  InviterInfoRunnable(InviterInfoTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.bindInviterView.setVisibility(View.VISIBLE);
    // The inviter display is hidden and the input container shown, the reverse of
    // InviterInfoTask.showInviter.
    owner.owner.inviterView.setVisibility(View.GONE);
    owner.owner.bindInviterContainer.setVisibility(View.VISIBLE);
    owner.owner.bindHintText.setText("新人拜师");
  }
}
