package com.lordarex.hbnews.activity;

import android.content.DialogInterface;

/**
 * Takes the gender picked from the list dialog. A different choice is shown, becomes the
 * preselected index and marks the info as changed.
 */
class GenderListener implements DialogInterface.OnClickListener {
  final MartianAccountDetailActivity activity;
  final String[] items;

  GenderListener(MartianAccountDetailActivity activity, String[] items) {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (!items[which].equals(activity.sexText.getText().toString())) {
      activity.sexText.setText(items[which]);
      activity.gender = which;
      activity.infoChanged = true;
    }
  }
}
