/*
 * Dialog button listener with an empty body, for buttons that need a listener but no action.
 */
package com.lordarex.hbnews.dialog;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {


  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Do Nothing
  }
}
