/*
 * Shows the invitees' coin ranking as a paged list whose footer loads the next page on tap.
 * onStart resets page, reachedEnd and adapter and calls loadMore, which runs an
 * InviteeListCallback for the current page. The paging fields are package-private, so that
 * callback, which is built with this fragment, can read and change them.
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
import com.lordarex.rpcard.adapter.InviteeCoinsAdapter;
import com.lordarex.rpcard.request.auth.MartianGetInviteeCoinsRankParams;
import com.lordarex.rpcard.authtask.InviteeCoinsRankLoader;

/**
 * 徒弟金币排行榜
 */
public class InviteeCoinsRankFragment extends MartianListFragment {

  InviteeCoinsAdapter adapter;
  private TextView footerText;


  int page = 0;
  boolean reachedEnd = false;
  boolean isLoading = false;

  public InviteeCoinsRankFragment() {
  }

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
    footerView.setOnClickListener(new InviteeCoinsRankFooterListener(this));
    footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
    listView.addFooterView(footerView);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Every start goes back to page 0 with no adapter, so each return to the fragment asks for the
    // first page again.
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
    footerText.setText("努力加载中...");
    // The loading text is set first; once reachedEnd is true, updateFooter replaces it at once and
    // no request is sent.
    if (reachedEnd) {
      updateFooter();
      return;
    }
    requestInviteePage();
    super.loadMore();
  }

  public void requestInviteePage() {
    InviteeCoinsRankLoader task = new InviteeListCallback(this, getMartianActivity());
    ((MartianGetInviteeCoinsRankParams) task.getParams()).setPage(page);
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
    // The text is also hidden when an adapter exists but holds 0 items, so an empty ranking at the
    // end shows no footer text.
    if (reachedEnd && (adapter == null || adapter.getCount() == 0)) {
      footerText.setVisibility(View.GONE);
    } else {
      footerText.setVisibility(View.VISIBLE);
    }
  }

}
