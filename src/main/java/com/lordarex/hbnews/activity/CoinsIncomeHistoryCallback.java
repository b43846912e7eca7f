package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.adapter.HistoryCoinsAdapter;
import com.lordarex.rpcard.authtask.HistoryCoinsLoader;
import com.lordarex.rpcard.response.HistoryCoinsList;

/**
 * Pages coin history into the activity's list; page advances only after a non-empty result.
 */
class CoinsIncomeHistoryCallback extends HistoryCoinsLoader {

  final MartianCoinsIncomeActivity activity;

  CoinsIncomeHistoryCallback(MartianCoinsIncomeActivity activity, MartianActivity caller) {
    super(caller);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    HistoryCoinsList coinsList = (HistoryCoinsList) result;
    handleCoinsList(coinsList);
  }

  @Override
  protected void showLoading(boolean isLoading) {
    activity.isLoading = isLoading;
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    // Errors hide the hint and refresh the footer but leave page and allLoaded unchanged.
    activity.loadingHint.setVisibility(View.GONE);
    activity.showToast("" + error);
    activity.updateFooter();
  }

  public void handleCoinsList(HistoryCoinsList coinsList) {
    activity.loadingHint.setVisibility(View.GONE);
    // A null or empty page attaches an empty adapter if none exists yet and sets allLoaded, which stops
    // CoinsIncomeClickListener from loading more.
    if (coinsList == null || coinsList.getHistoryCoinsList().size() == 0) {
      if (activity.adapter == null) {
        activity.adapter = new HistoryCoinsAdapter(activity);
        activity.incomeListView.setAdapter(activity.adapter);
      }
      activity.allLoaded = true;
      activity.updateFooter();
      return;
    }

    // a page shorter than 10 entries is the last one
    if (coinsList.getHistoryCoinsList().size() < 10) {
      activity.allLoaded = true;
    }
    // The first page creates and attaches the adapter; later pages pass their entries to setItems
    // on the existing one.
    if (activity.adapter == null) {
      activity.adapter = new HistoryCoinsAdapter(activity);
      activity.adapter.setItems(coinsList.getHistoryCoinsList());
      activity.incomeListView.setAdapter(activity.adapter);
    } else {
      activity.adapter.setItems(coinsList.getHistoryCoinsList());
    }
    activity.adapter.notifyDataSetChanged();
    activity.page++;
    activity.updateFooter();
  }
}
