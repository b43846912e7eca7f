/*
 * Shows money history as a paged list whose footer loads the next page on tap. onStart resets the
 * paging state and calls loadMore, which runs a MoneyHistoryLoader for the current page. That
 * loader adds items, advances page, sets reachedEnd and isLoading and calls updateFooter, so these
 * package-private fields are written by both classes.
 */
package com.lordarex.rpcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.MartianListFragment;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.HistoryMoneyAdapter;
import com.lordarex.rpcard.request.auth.MartianGetHistoryMoneyParams;
import com.lordarex.rpcard.authtask.HistoryMoneyLoader;

/**
 * 金额记录
 */
public class MoneyHistoryFragment extends MartianListFragment {

  HistoryMoneyAdapter adapter;
  private TextView footerText;


  int page = 0;
  boolean reachedEnd = false;
  boolean isLoading = false;

  @Override
  public MartianActivity getMartianActivity() {
    return (MartianActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    ListView listView = (ListView) view.findViewById(android.R.id.list);
    listView.setSelector(R.drawable.selectable_background_yellow);

    View footerView = inflater.inflate(R.layout.martian_list_footer_view,
        null);
    footerView.setOnClickListener(new MoneyHistoryFooterListener(this));
    footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
    listView.addFooterView(footerView);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Every start goes back to page 0 with no adapter, so the next page received builds a fresh
    // adapter that replaces the list's old one.
    page = 0;
    reachedEnd = false;
    adapter = null;
    loadMore();
  }

  @Override
  public void loadMore() {
    if (isLoading) {
      return;
    }
    // The loading text is set first; once reachedEnd is true, updateFooter swaps it at once for
    // the all-loaded text and no request goes out.
    footerText.setText("努力加载中...");
    if (reachedEnd) {
      updateFooter();
      return;
    }
    requestMoneyPage();
    super.loadMore();
  }

  public void requestMoneyPage() {
    HistoryMoneyLoader task = new MoneyHistoryLoader(this, getMartianActivity());
    ((MartianGetHistoryMoneyParams) task.getParams()).setPage(page);
    task.executeParallel();
  }

  @Override
  protected void updateFooter() {
    super.updateFooter();
    if (!reachedEnd) {
      footerText.setText("点击加载更多");
    } else {
      footerText.setText("已全部加载");
    }
    // The text is hidden only when the end came before any adapter existed, that is when the first
    // page was null or empty.
    if (reachedEnd && adapter == null) {
      footerText.setVisibility(View.GONE);
    } else {
      footerText.setVisibility(View.VISIBLE);
    }

  }

}
