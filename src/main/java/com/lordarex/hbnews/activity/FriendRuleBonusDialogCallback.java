/*
 * The confirm callback for the bonus dialog; confirming runs no extra action.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.rpauth.util.Dialogs.SimpleCallback;

class FriendRuleBonusDialogCallback implements SimpleCallback {
  final FriendRuleBonusDialogTask owner;
  
  FriendRuleBonusDialogCallback(FriendRuleBonusDialogTask owner) {
    this.owner = owner;
  }
  
  public void onConfirm() {
  }

}
