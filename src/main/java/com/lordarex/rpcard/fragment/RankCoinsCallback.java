/*
 * Receives one page of the daily coin ranking for RankFragment and writes the fragment's page,
 * noMore, adapter and pageLoading fields. pageLoading mirrors the request's loading state and is
 * what stops RankFragment.startLoading from sending a second request.
 */
package com.lordarex.rpcard.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.rpcard.adapter.CoinsRankAdapter;
import com.lordarex.rpcard.task.CoinsDetailRequest;
import com.lordarex.rpcard.response.CoinsDetailList;

class RankCoinsCallback extends CoinsDetailRequest {

    final RankFragment fragment;

    RankCoinsCallback(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataReceived(CoinsDetailList result) {
        onCoinsLoaded(result);
    }

    @Override
    protected void showLoading(boolean loading) {
        fragment.pageLoading = loading;
    }


    /**
     * Replies that arrive after the activity is gone or finishing are dropped. An empty or missing
     * list ends paging. A page shorter than 10 also sets noMore; for example, 7 rows are shown and
     * the footer then says everything is loaded.
     */
    public void onCoinsLoaded(final CoinsDetailList coins) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (coins == null || coins.getCoinsDetailList() == null || coins.getCoinsDetailList().size() == 0) {
            fragment.noMore = true;
            fragment.stopLoading();
            return;
        }

        if (coins.getCoinsDetailList().size() < 10) {
            fragment.noMore = true;
        }

        // On the first page addTopThree builds the header from rows 0-2. With at least three rows
        // those three are removed so the list starts at the fourth; for example, 10 rows leave 7
        // in the adapter.
        if (fragment.adapter == null) {
            fragment.addTopThree(fragment.getMartianActivity().getLayoutInflater(), 0, coins.getCoinsDetailList());
            if (coins.getCoinsDetailList() != null && coins.getCoinsDetailList().size()>=3) {
                coins.getCoinsDetailList().remove(0);
                coins.getCoinsDetailList().remove(0);
                coins.getCoinsDetailList().remove(0);
                fragment.adapter = new CoinsRankAdapter(fragment.getContext(), coins.getCoinsDetailList(), true);
            }else{
                fragment.adapter = new CoinsRankAdapter(fragment.getContext(), coins.getCoinsDetailList(), false);
            }
            fragment.getListView().setAdapter(fragment.adapter);
        } else {
            fragment.adapter.addItems(coins.getCoinsDetailList());
        }

        fragment.adapter.notifyDataSetChanged();

        // page advances only after a non-empty reply, so a failed or empty reply leaves the next
        // request on the same page.
        fragment.page++;
        fragment.stopLoading();
    }

    @Override
    public void onResultError(ErrorResult error) {
        fragment.stopLoading();
    }
}
