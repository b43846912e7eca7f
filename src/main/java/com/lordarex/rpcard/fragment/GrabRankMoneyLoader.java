/*
 * Receives one page of the money ranking for GrabRankMoneyFragment, builds or extends the
 * fragment's adapter, and advances its page and reachedEnd fields before refreshing the footer.
 * showLoading only copies the loading state into isLoading and does not refresh the footer.
 */
package com.lordarex.rpcard.fragment;

import android.widget.Toast;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.adapter.MoneyRankAdapter;
import com.lordarex.rpcard.response.MoneyDetailList;
import com.lordarex.rpcard.task.MoneyDetailRequest;

class GrabRankMoneyLoader extends MoneyDetailRequest {
  final GrabRankMoneyFragment fragment;

  GrabRankMoneyLoader(GrabRankMoneyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDataReceived(MoneyDetailList data) {
    handleRankList(data);
  }

  @Override
  protected void showLoading(boolean loading) {
    fragment.isLoading = loading;
  }

  public void handleRankList(MoneyDetailList result) {
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
      return;
    if (result == null || result.getMoneyDetailList() == null ||
            result.getMoneyDetailList().size() == 0) {
      fragment.reachedEnd = true;
      fragment.updateFooter();
      return;
    }
    // Fewer than 10 entries marks the last page; reachedEnd is set before the adapter work so the
    // updateFooter call at the end sees it.
    if (result.getMoneyDetailList().size() < 10) {
      fragment.reachedEnd = true;
    }

    if (fragment.adapter == null) {
      // On the first page the header takes entries 0 to 2, then those three are removed from the
      // received list so the adapter starts at fourth place; with 12 entries the header shows 3
      // and the list 9. The adapter gets true when the three were removed and false otherwise, and
      // later pages are appended whole. Passing rank 0 keeps the my-rank line hidden.
      fragment.addTopThree(fragment.getMartianActivity()
              .getLayoutInflater(), 0, result.getMoneyDetailList());
      if (result.getMoneyDetailList() != null &&
              result.getMoneyDetailList().size() >= 3) {
        result.getMoneyDetailList().remove(0);
        result.getMoneyDetailList().remove(0);
        result.getMoneyDetailList().remove(0);
        fragment.adapter = new MoneyRankAdapter(fragment.getContext(),
                result.getMoneyDetailList(), true);
      } else {
        fragment.adapter = new MoneyRankAdapter(fragment.getContext(),
                result.getMoneyDetailList(), false);
      }
      fragment.getListView().setAdapter(fragment.adapter);
    } else {
      fragment.adapter.addItems(result.getMoneyDetailList());
    }
    fragment.adapter.notifyDataSetChanged();
    fragment.page++;
    fragment.updateFooter();
  }

  @Override
  public void onResultError(ErrorResult error) {
    // The toast appears only while the activity is alive, but the footer is refreshed in either
    // case.
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
      Toast.makeText(fragment.getActivity(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
    }
    fragment.updateFooter();
  }
}
