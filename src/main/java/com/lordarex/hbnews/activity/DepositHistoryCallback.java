package com.lordarex.hbnews.activity;

import android.view.View;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.adapter.DepositHistoryAdapter;
import com.lordarex.rpcard.authtask.HistoryDepositLoader;
import com.lordarex.rpcard.response.HistoryDepositList;

/**
 * Pages deposit history into the activity's list; each non-empty page increments pageSize.
 */
class DepositHistoryCallback extends HistoryDepositLoader {

  final MartianDepositActivity activity;

  DepositHistoryCallback(MartianDepositActivity activity, MartianActivity caller) {
    super(caller);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Object result) {
    HistoryDepositList depositList = (HistoryDepositList) result;
    handleDepositList(depositList);
  }

  @Override
  protected void showLoading(boolean isLoading) {
    activity.isLoading = isLoading;
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    // Errors hide the hint and refresh the footer but leave allLoaded and pageSize unchanged.
    activity.loadingHint.setVisibility(View.GONE);
    activity.showToast("" + error);
    activity.updateFooter();
  }

  public void handleDepositList(HistoryDepositList depositList) {
    activity.loadingHint.setVisibility(View.GONE);
    
    // Null or empty results attach an empty adapter if none exists yet and set allLoaded, which stops
    // DepositLoadMoreClickListener from requesting further pages.
    if (depositList == null || depositList.getHistoryDepositList().size() == 0) {
      if (activity.adapter == null) {
        activity.adapter = new DepositHistoryAdapter(activity);
        activity.depositListView.setAdapter(activity.adapter);
      }
      activity.allLoaded = true;
      activity.updateFooter();
      return;
    }

    // a page shorter than 10 entries is the last one
    if (depositList.getHistoryDepositList().size() < 10) {
      activity.allLoaded = true;
    }
    // The first page creates and attaches the adapter; later pages pass their entries to its
    // setItems.
    if (activity.adapter == null) {
      activity.adapter = new DepositHistoryAdapter(activity);
      activity.adapter.setItems(depositList.getHistoryDepositList());
      activity.depositListView.setAdapter(activity.adapter);
    } else {
      activity.adapter.setItems(depositList.getHistoryDepositList());
    }
    activity.adapter.notifyDataSetChanged();
    activity.pageSize++;
    activity.updateFooter();
  }
}
