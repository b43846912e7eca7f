/*
 * View click listener that dismisses the dialog fragment given at construction; DialogHelper uses
 * it for the grab popup's close icon.
 */
package com.lordarex.hbnews.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

  final DialogFragment dialog;

  DismissDialogClickListener(DialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
