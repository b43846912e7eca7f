/*
 * Shows the user's appwall tasks as a paged list whose footer loads the next page when tapped.
 * startWork calls asyncRankList, which sends a request for pageIndex unless every page is loaded
 * or a request is already running. The response creates the adapter on the first page or appends
 * to it, then advances pageIndex, and onRefreshCompleted updates the footer text. isLoading
 * follows the task's showLoading callback, and isAll stops further requests once a page comes back
 * empty or short.
 */
package com.lordarex.appwall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.appwall.R;
import com.lordarex.appwall.adapter.MartianAppwallTaskListAdapter;
import com.lordarex.appwall.response.MartianAppwallTaskList;
import com.lordarex.appwall.task.auth.MartianGetAppwallListTask;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.EmptyViewPageListFragment;

public class MartianAppwallTaskListFragment extends EmptyViewPageListFragment {
	/**
	 * Zero-based page to request next; it only grows after a non-empty page arrives, so a failed
	 * request repeats the same page.
	 */
	private int pageIndex = 0;
	
	private MartianAppwallTaskListAdapter mAdapter;
	/**
	 * Only ever set to true, so once paging ends, later footer taps just refresh the footer text.
	 */
	private boolean isAll = false;
	private boolean isLoading = false;
	private TextView tv_footer_text;
	
	public static MartianAppwallTaskListFragment newInstance() {
		MartianAppwallTaskListFragment f = new MartianAppwallTaskListFragment();
		return f;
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
        View footerView = inflater.inflate(R.layout.martian_appwall_list_footer_view, null);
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
		// The adapter exists only after the first page arrives, so until then each onStart sets
		// the listener again and requests the current page.
		if (mAdapter == null) {
			ListView listView = getListView();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (position >= mAdapter.getCount()) {
						return;
					}
				}

			});
			startWork();
		}
	}

	@Override
	public void startWork() {
		// The loading text is shown first, even when asyncRankList then finds everything loaded
		// and resets it at once.
		tv_footer_text.setText("努力加载中...");
		super.startWork();
		asyncRankList();
	}

	private void asyncRankList() {
		if (isAll) {
			onRefreshCompleted();
		} else {
			// Prevents overlapping requests; isLoading changes only through the task's showLoading
			// override.
			if (isLoading) {
				return;
			}
			MartianGetAppwallListTask martianGetAppwallListTask = new MartianGetAppwallListTask(getMartianActivity()){

				@Override
				protected void showLoading(boolean show) {
					isLoading = show;
				}

				@Override
				public void onDataReceived(MartianAppwallTaskList martianAppwallTaskList) {
					// Results arriving after the host activity is gone or finishing are dropped,
					// so a detached UI is never touched.
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}
					// An empty or missing page ends paging and leaves both pageIndex and the
					// adapter unchanged.
					if(martianAppwallTaskList==null||martianAppwallTaskList.getAppwallTasks()==null||martianAppwallTaskList.getAppwallTasks().size()==0){
						isAll = true;
						onRefreshCompleted();
						return;
					}
					// A short page means there is nothing more to load
					if(martianAppwallTaskList.getAppwallTasks().size()<10){
						// For example, a reply of 7 tasks sets isAll but still adds those 7 rows
						// and advances the page.
						isAll = true;
					}
					if(mAdapter==null){
						// The first page's list becomes the adapter's backing list, and later
						// pages are appended to it.
						mAdapter = new MartianAppwallTaskListAdapter(getContext(),martianAppwallTaskList.getAppwallTasks());
						getListView().setAdapter(mAdapter);
					}else{
						mAdapter.addAll(martianAppwallTaskList.getAppwallTasks());
					}
					mAdapter.notifyDataSetChanged();
					pageIndex=pageIndex+1;
					onRefreshCompleted();
				}

				@Override
				protected void onErrorResult(ErrorResult errorResult) {
					// Errors only end the refresh and leave pageIndex and isAll as they were, so
					// tapping the footer retries.
					onRefreshCompleted();
				}
			};
			martianGetAppwallListTask.getParams().setPage(pageIndex);
			martianGetAppwallListTask.executeParallel();
		}
	}

	@Override
	protected void onRefreshCompleted() {
		super.onRefreshCompleted();
		if(!isAll){
			tv_footer_text.setText("点击加载更多");
		}else{
			tv_footer_text.setText("已全部加载");
		}
		// No adapter while isAll is true means the very first page came back empty, so the footer
		// text is hidden.
		if(isAll&&mAdapter==null){
			tv_footer_text.setVisibility(View.GONE);
		}else{
			tv_footer_text.setVisibility(View.VISIBLE);
		}
	}

}
