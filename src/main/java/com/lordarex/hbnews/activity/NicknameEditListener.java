package com.lordarex.hbnews.activity;

import android.text.TextUtils;

import com.lordarex.hbnews.dialog.DialogHelper;

/**
 * Takes the nickname typed in the edit dialog. A new, non-empty nickname is shown and marks the
 * info as changed, so save (or leaving the screen) sends it.
 */
class NicknameEditListener implements DialogHelper.OnTextInputListener {
  final MartianAccountDetailActivity activity;

  NicknameEditListener(MartianAccountDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextEntered(String text) {
    if (!TextUtils.isEmpty(text) && !text.equals(activity.nicknameText.getText().toString())) {
      activity.nicknameText.setText(text);
      activity.infoChanged = true;
    }
  }
}
