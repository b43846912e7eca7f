/*
 * No-op dialog button listener; DialogHelper gives it to the edit dialog's negative button, so
 * that button runs no code of its own.
 */
package com.lordarex.hbnews.dialog;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

  EmptyDialogClickListener() {

  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // do nothing
  }
}
