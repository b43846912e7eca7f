/*
 * Loads pages of red-paper cards for the all-cards list activity and writes paging state back into
 * it (loading flag, allLoaded, page number and list contents), refreshing the footer text after
 * each change.
 */
package com.lordarex.rpcard.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCardList;
import com.lordarex.rpcard.authtask.RedpaperCardsLoader;

class CardListCallback extends RedpaperCardsLoader {
  final MartianVirtualAllRedpaperCardListActivity activity;

  CardListCallback(MartianVirtualAllRedpaperCardListActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    onCardListLoaded((RedpaperCardList) result);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    // The loading layout is hidden before the toast so a failed request does not leave it on
    // screen.
    activity.loadingLayout.setVisibility(View.GONE);
    activity.showToast(error.toString());
    activity.updateFooterText();
  }

  /**
   * The loading layout is hidden in every case. A page of fewer than 10 cards marks the end: with
   * 7 cards, allLoaded becomes true, the 7 are added and page advances by one. A null result or
   * card list also sets allLoaded, but page and footer are left unchanged.
   */
  public void onCardListLoaded(RedpaperCardList result) {
    activity.loadingLayout.setVisibility(View.GONE);
    if (result != null && result.getRedpaperCards() != null) {
      if (result.getRedpaperCards().size() < 10) {
        activity.allLoaded = true;
      }
      activity.updateCardList(result.getRedpaperCards());
      activity.page++;
      activity.updateFooterText();
    } else {
      activity.allLoaded = true;
    }
  }

  @Override
  protected void showLoading(boolean loading) {
    activity.isLoading = loading;
    activity.updateFooterText();
  }

}
