/*
 * Confirm-button handler for DialogHelper.showEditDialog; it reads the EditText when the button is
 * clicked, not when the handler is built, and passes the text on.
 */
package com.lordarex.hbnews.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

final class EditConfirmClickListener implements DialogInterface.OnClickListener {

  final DialogHelper.OnTextInputListener listener;
  final EditText editText;

  EditConfirmClickListener(DialogHelper.OnTextInputListener listener, EditText editText) {
    this.listener = listener;
    this.editText = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A null listener makes the click a no-op here.
    if (listener != null) {
      listener.onTextEntered(editText.getText().toString());
    }
  }
}
