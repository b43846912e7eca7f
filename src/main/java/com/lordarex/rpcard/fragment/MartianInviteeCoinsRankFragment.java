/*
 * Pages through an invitee coins ranking, appending each fetched page to one list and tracking
 * progress in a footer. Every onStart resets the page, the end flag, the loading flag and the
 * adapter, then calls startWork. startWork skips the call while a request is in flight, or just
 * refreshes the footer once all pages are loaded, and otherwise fires the request. The task's
 * callbacks append rows, advance pageIndex, set isAll and end in onRefreshCompleted. showLoading
 * keeps isLoading current, and that flag is what blocks overlapping requests.
 */
package com.lordarex.rpcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.EmptyViewPageListFragment;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.MartianInviteeCoinsRankAdapter;
import com.lordarex.rpcard.response.RCInviteeList;
import com.lordarex.rpcard.task.auth.MartianGetInviteeCoinsRankTask;

public class MartianInviteeCoinsRankFragment extends EmptyViewPageListFragment {

  private TextView tv_footer_text;

  /**
   * The next page to request, starting at 0. It advances only after a non-empty response.
   */
  private int pageIndex = 0;
  private boolean isAll = false;
  /**
   * Set through the task's showLoading callback and read by startWork.
   */
  private boolean isLoading = false;
  private MartianInviteeCoinsRankAdapter mAdapter;

  public MartianInviteeCoinsRankFragment() {
  }

  @Override
  public MartianActivity getMartianActivity() {
    return (MartianActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ListView listView = (ListView) view.findViewById(android.R.id.list);
    listView.setSelector(R.drawable.selectable_background_yellow);

    View footerView = inflater.inflate(R.layout.martian_list_footer_view, null);
    footerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startWork();
      }
    });
    tv_footer_text = (TextView) footerView.findViewById(R.id.tv_footer_text);
    listView.addFooterView(footerView);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Because state resets on every start, coming back to this fragment reloads from page 0. With
    // mAdapter null, the first response sets a fresh adapter on the list.
    pageIndex = 0;
    isAll = false;
    isLoading = false;
    mAdapter = null;
    startWork();
  }

  @Override
  public void startWork() {
    // Taps on the footer during a request are dropped.
    if (isLoading) {
      return;
    }
    tv_footer_text.setText("努力加载中...");
    // Once everything is loaded, no request is made, and the footer only shows the all-loaded
    // state again.
    if(isAll) {
      onRefreshCompleted();
    } else {
      asyncWithdrawOrders();
      super.startWork();
    }
  }

  public void asyncWithdrawOrders() {
    MartianGetInviteeCoinsRankTask task =  new MartianGetInviteeCoinsRankTask(getMartianActivity()) {

      @Override
      protected void onErrorResult(ErrorResult errorResult) {
        // The error is shown in its string form. pageIndex is unchanged, so the next tap asks for
        // the same page again.
        MartianInviteeCoinsRankFragment.this.showToast(errorResult + "");
        MartianInviteeCoinsRankFragment.this.onRefreshCompleted();
      }

      @Override
      public void onDataReceived(RCInviteeList rcInviteeList) {
        // Results that arrive after the activity is gone or finishing are discarded without
        // touching the views.
        if (MartianInviteeCoinsRankFragment.this.getActivity() == null
            || MartianInviteeCoinsRankFragment.this.getActivity().isFinishing()) {
          return;
        }
        // A null or empty page marks the end.
        if (rcInviteeList == null || rcInviteeList.getRcInviteeList().size() == 0) {
          isAll = true;
          MartianInviteeCoinsRankFragment.this.onRefreshCompleted();
          return;
        }

        // A page shorter than 50 rows counts as the last one. For example, pages of 50 and then 20
        // rows leave pageIndex at 2 with isAll true.
        if (rcInviteeList.getRcInviteeList().size() < 50) {
          isAll = true;
        }
        // The first page creates the adapter and sets it on the list, and later pages are appended
        // to it.
        if (mAdapter == null) {
          mAdapter = new MartianInviteeCoinsRankAdapter(MartianInviteeCoinsRankFragment.this.getContext(),
              rcInviteeList.getRcInviteeList());
          MartianInviteeCoinsRankFragment.this.getListView().setAdapter(mAdapter);
        } else {
          mAdapter.addAll(rcInviteeList.getRcInviteeList());
        }
        mAdapter.notifyDataSetChanged();
        pageIndex++;
        MartianInviteeCoinsRankFragment.this.onRefreshCompleted();
      }

      @Override
      protected void showLoading(boolean show) {
        isLoading = show;
      }
    };
    // The page number must be set on the task's params before executing it.
    task.getParams().setPage(pageIndex);
    task.executeParallel();
  }

  @Override
  protected void onRefreshCompleted() {
    super.onRefreshCompleted();

    if (!isAll) {
      tv_footer_text.setText("点击加载更多");
    } else {
      tv_footer_text.setText("已全部加载");
    }

    // The footer hides only when everything is loaded and nothing is listed, so an empty ranking
    // shows no footer.
    if (isAll && (mAdapter == null || mAdapter.getCount() == 0)) {
      tv_footer_text.setVisibility(View.GONE);
    } else {
      tv_footer_text.setVisibility(View.VISIBLE);
    }
  }

}
