/*
 * Handles the reply to a card-activation request for the friend list activity. Success posts a
 * fixed success popup on its card list view, errors show the error text as a toast, and no loading
 * indicator is shown.
 */
package com.lordarex.rpcard.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.rpcard.authtask.ActiveRedpaperCardTask;

class ActivateCardCallback extends ActiveRedpaperCardTask {

  final MartianVirtualFriendRedpaperActivedListActivity activity;

  ActivateCardCallback(MartianVirtualFriendRedpaperActivedListActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(RedpaperCard result) {
    onCardActivated(result);
  }

  @Override
  protected void showLoading(boolean loading) {

  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    activity.showToast(error.toString());
  }

  /**
   * The returned card is not inspected, so every successful reply shows the same two messages
   * anchored to cardListView.
   */
  public void onCardActivated(RedpaperCard result) {
    activity.postSuccessPopup(activity, activity.cardListView,
        "成功激活红包卡", "偷红包模式开启");
  }

}
