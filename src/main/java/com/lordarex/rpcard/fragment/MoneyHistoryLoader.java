/*
 * Receives one page of money history for MoneyHistoryFragment, adds it to the fragment's adapter
 * through addMoneyList, and advances page and reachedEnd before refreshing the footer; showLoading
 * copies the loading state into isLoading.
 */
package com.lordarex.rpcard.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.adapter.HistoryMoneyAdapter;
import com.lordarex.rpcard.response.HistoryMoneyList;
import com.lordarex.rpcard.authtask.HistoryMoneyLoader;

class MoneyHistoryLoader extends HistoryMoneyLoader {
  final MoneyHistoryFragment fragment;
  MoneyHistoryLoader(MoneyHistoryFragment fragment, MartianActivity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(Object data) {
    handleHistoryList((HistoryMoneyList) data);
  }

  public void handleHistoryList(HistoryMoneyList result) {
    // A result arriving after the activity is gone or finishing is dropped without touching the
    // fragment.
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
      return;
    if (result == null ||
            result.getHistoryMoneyList().size() == 0) {
      fragment.reachedEnd = true;
      fragment.updateFooter();
      return;
    }
    // Fewer than 10 items marks the last page: with 4 items, reachedEnd turns true, the 4 are
    // still added, and the footer then shows 已全部加载.
    if (result.getHistoryMoneyList().size() < 10) {
      fragment.reachedEnd = true;
    }
    if (fragment.adapter == null) {
      fragment.adapter = new HistoryMoneyAdapter(fragment.getContext());
      fragment.adapter.addMoneyList(result.getHistoryMoneyList());
      fragment.getListView().setAdapter(fragment.adapter);
    } else {
      fragment.adapter.addMoneyList(result.getHistoryMoneyList());
    }
    fragment.adapter.notifyDataSetChanged();
    // page advances only here, so a failed or empty result leaves it unchanged.
    fragment.page++;
    fragment.updateFooter();
  }

  @Override
  protected void onErrorResult(ErrorResult e) {
    fragment.showToast("" + e);
    fragment.updateFooter();
  }

  /**
   * When loading finishes, the footer is refreshed from reachedEnd.
   */
  @Override
  protected void showLoading(boolean loading) {
    fragment.isLoading = loading;
    if (!loading) {
      fragment.updateFooter();
    }
  }
}
