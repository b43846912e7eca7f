/*
 * Handles the pre-grab step for one card. It hides the loading layout, records any money returned,
 * and then either shows the card result or posts a share popup built from the returned coins and
 * money.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.rpcard.authtask.PreGrabRedpaperCardTask;

class GrabUserCallback extends PreGrabRedpaperCardTask {
  final MartianVirtualAllRedpaperCardListActivity activity;
  final RedpaperCard card;

  GrabUserCallback(MartianVirtualAllRedpaperCardListActivity activity, MartianActivity context, RedpaperCard card) {
    super(context);
    this.activity = activity;
    this.card = card;
  }

  @Override
  public void onDataReceived(RCGrabUser result) {
    onGrabUserLoaded(result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    activity.loadingLayout.setVisibility(View.GONE);
    activity.showToast("红包领取失败" + error.toString());
  }

  @Override
  protected void showLoading(boolean loading) {

  }

  public void onGrabUserLoaded(RCGrabUser result) {
    activity.loadingLayout.setVisibility(View.GONE);
    if (result != null) {
      if (result.getMoney() > 0) {
        // stolenAmount is only overwritten by a positive amount, so a zero result keeps the
        // previous value.
        activity.stolenAmount = result.getMoney();
      }
      // The card result is shown directly only when no more cards remain and no money came back.
      // For example, money 0 with more cards still posts the share popup. A null result does
      // nothing beyond hiding the loading layout.
      if (!activity.hasMoreCards() && result.getMoney() <= 0) {
        activity.onCardResult(card);
      } else {
        activity.postSharePopup(activity, activity.listView, result.getCoins(), false, card,
            result.getMoney());
      }
    }
  }

}
