/*
 * Click handler that closes the dialog fragment it was built with.
 */
package com.lordarex.hbnews.cardshare;

import android.support.v4.app.DialogFragment;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
  private final DialogFragment dialog;

  private final AccountFragment owner;

  DismissClickListener(AccountFragment owner, DialogFragment dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
