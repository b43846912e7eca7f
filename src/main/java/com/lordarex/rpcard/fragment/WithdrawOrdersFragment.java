/*
 * Lists withdrawal orders of one type page by page, with a footer that shows the load state and
 * loads more when tapped. Each start resets paging and loads from page 0. WithdrawOrdersCallback
 * fills or extends the adapter, advances page and calls stopLoading.
 */
package com.lordarex.rpcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.BaseListFragment;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.WithdrawOrderAdapter;
import com.lordarex.rpcard.task.WithdrawOrdersRequest;
import com.lordarex.rpcard.request.MartianGetAllWithdrawOrdersParams;

public class WithdrawOrdersFragment extends BaseListFragment {

	int page = 0;
	boolean noMore = false;
	boolean isLoading = false;
	WithdrawOrderAdapter adapter;
	private TextView footerText;

	/**
	 * Read from the "WITHDRAW_TYPE" argument in onCreateView; stays 0 when no arguments were set.
	 */
	int withdrawType = 0;


	public static WithdrawOrdersFragment newInstance(int withdrawType) {
		WithdrawOrdersFragment fragment = new WithdrawOrdersFragment();
		Bundle args = new Bundle();
		args.putInt("WITHDRAW_TYPE", withdrawType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public MartianActivity getMartianActivity() {
		return (MartianActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ListView lv = (ListView) view.findViewById(android.R.id.list);
		lv.setSelector(R.drawable.selectable_background_yellow);
		View footer = inflater.inflate(R.layout.martian_list_footer_view, null);
		footer.setOnClickListener(new WithdrawFooterClickListener(this));

		Bundle bundle = getArguments();
		if (bundle != null) {
			withdrawType = bundle.getInt("WITHDRAW_TYPE");
		}

		footerText = (TextView) footer.findViewById(R.id.tv_footer_text);

		lv.addFooterView(footer);
		return view;
	}

	/**
	 * Clearing the adapter reference makes the next reply create a new adapter that replaces the
	 * one on the list, so a restart does not duplicate orders.
	 */
	@Override
	public void onStart() {
		super.onStart();
		page = 0;
		noMore = false;
		adapter = null;
		startLoading();
	}

	/**
	 * Once noMore is set, the loading text is written and then replaced at once by stopLoading's
	 * final text, and no request is sent.
	 */
	@Override
	public void startLoading() {
		if (isLoading) {
			return;
		}
		footerText.setText("努力加载中...");
		if (noMore) {
			stopLoading();
		} else {
			loadPage();
			super.startLoading();
		}
	}
	
	/**
	 * Each page request also sets withHeader to true and filters by withdrawType.
	 */
	public void loadPage() {
		WithdrawOrdersRequest task = new WithdrawOrdersCallback(this);
		((MartianGetAllWithdrawOrdersParams)task.getParams()).setPage(page);
		((MartianGetAllWithdrawOrdersParams)task.getParams()).setWithHeader(true);
		((MartianGetAllWithdrawOrdersParams)task.getParams()).setType(withdrawType);
		task.executeParallel();
	}

	@Override
	protected void stopLoading() {
		super.stopLoading();
		if (!noMore) {
			footerText.setText("点击加载更多");
		} else {
			footerText.setText("已全部加载");
		}
		// Hidden when loading has ended with no orders shown, for example after an empty first
		// page.
		if (noMore && (adapter == null || adapter.getCount() == 0)) {
			footerText.setVisibility(View.GONE);
		} else {
			footerText.setVisibility(View.VISIBLE);
		}
	}

}
