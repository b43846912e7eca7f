/*
 * Share dialog confirm callback used after a withdraw at a non-zero level; it opens the
 * share-with-image screen with the withdrawn amount.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs;

class WithdrawShareMoreListener implements Dialogs.SimpleCallback {
  final WithdrawMissionCallback callback;
  
  WithdrawShareMoreListener(WithdrawMissionCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onConfirm() {
    // 30002 is the request code of the share screen
    MartianInitMissionShareWithImageActivity.launch(callback.activity, callback.activity.money, 30002);
  }
}
