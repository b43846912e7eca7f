/*
 * Receives the confirm and cancel results of a Dialogs success dialog for the task detail screen;
 * neither result changes the screen's state.
 */
package com.lordarex.hbnews.appwall.activity;

class DetailDialogListener implements com.lordarex.rpauth.util.Dialogs.SuccessListener {

  final MartianAppwallTaskDetailActivity activity;

  DetailDialogListener(MartianAppwallTaskDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onConfirm() {

  }

  @Override
  public void onCancel() {

  }
}
