/*
 * Share dialog confirm callback used after a level 0 withdraw; it opens the share-with-image
 * screen with the withdrawn amount.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class WithdrawShareOkListener implements Dialogs.SimpleCallback {
  final WithdrawMissionCallback callback;
  
  WithdrawShareOkListener(WithdrawMissionCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onConfirm() {
    // 30002 is the request code of the share screen
    MartianInitMissionShareWithImageActivity.launch(callback.activity, callback.activity.money, 30002);
  }
}
