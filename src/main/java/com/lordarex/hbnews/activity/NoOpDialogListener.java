/*
 * Dialog button handler with an empty onClick, so clicking its button triggers no action from this
 * code.
 */
package com.lordarex.hbnews.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final MartianAlipayMissionActivity activity;

  NoOpDialogListener(MartianAlipayMissionActivity activity){
		this.activity = activity;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Do NOTHING.
  }
}
