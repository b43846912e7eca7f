/*
 * Shows a paged ranking of users by money amount, with the first page's top three moved into a
 * header of avatars, amounts and invitee counts. startWork is the one entry for loading: it
 * returns while isLoading is set, otherwise it starts a MartianGetRankUsersTotalTask for page
 * pageIndex. onDataReceived builds the header and a MartianGrabMoneyRankListAdapter on the first
 * page with rows, appends on later pages, and advances pageIndex. onRefreshCompleted then sets the
 * footer label from isAll and hides it only when nothing was ever loaded.
 */
package com.lordarex.rpcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.EmptyViewPageListFragment;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.MartianGrabMoneyRankListAdapter;
import com.lordarex.rpcard.response.MoneyDetail;
import com.lordarex.rpcard.response.MoneyDetailList;
import com.lordarex.rpcard.task.MartianGetRankUsersTotalTask;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MartianGrabRankListTotalFragment extends EmptyViewPageListFragment {

	/**
	 * Null until a page with rows arrives; both the header build and onStart's initial load depend
	 * on that.
	 */
	private MartianGrabMoneyRankListAdapter mAdapter;
	/**
	 * Page number sent with the next request; it advances only after a page with rows, so failures
	 * and empty replies leave it unchanged.
	 */
	private int pageIndex = 0;
	/**
	 * Assigned in onCreateView, and startWork and onRefreshCompleted both write to it, so they
	 * must not run before the view is created.
	 */
	private TextView tv_footer_text;
	/**
	 * Becomes true on an empty page or one shorter than 10 rows and is never cleared.
	 */
	private boolean isAll = false;
	/**
	 * Written only by the task's showLoading callback and checked at the top of startWork.
	 */
	private boolean isLoading = false;
	private TextView tv_account_nickname_1, tv_account_nickname_2, tv_account_nickname_3,
			tv_account_money_1, tv_account_money_2, tv_account_money_3,	grab_my_rank,
			tv_account_money_1_invitee,tv_account_money_2_invitee,tv_account_money_3_invitee;


	private CircleImageView tv_account_image_1, tv_account_image_2, tv_account_image_3;

	public static MartianGrabRankListTotalFragment newInstance() {
		MartianGrabRankListTotalFragment f = new MartianGrabRankListTotalFragment();
		return f;
	}

	@Override
	public MartianActivity getMartianActivity() {
		return (MartianActivity) getActivity();
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setSelector(R.drawable.selectable_background_yellow);
		View footerView = inflater.inflate(R.layout.martian_list_footer_view, null);
		// The footer is the load-more control. Each click requests page pageIndex unless a request
		// is already pending, whatever isAll says.
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startWork();
			}
		});
		tv_footer_text = (TextView)footerView.findViewById(R.id.tv_footer_text);
		// The footer is attached before any adapter or header exists.
		listView.addFooterView(footerView);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only the first start of a fragment with no adapter triggers a load.
		if (mAdapter == null) {
			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position >= mAdapter.getCount()) {
						return;
					}
				}
			});
			startWork();
		}
	}

	@Override
	public void startWork(){
		// The guard sits here rather than in the click handler, so onStart's load and footer
		// clicks both skip while a task is pending.
		if (isLoading) {
			return;
		}
		asyncRankList();
		tv_footer_text.setText("努力加载中...");
		super.startWork();
	}
	private void asyncRankList(){
		// Each call creates a new anonymous task whose callbacks update this fragment's fields.
		MartianGetRankUsersTotalTask martianGetRankUsersTotalTask=new MartianGetRankUsersTotalTask() {
			@Override
			protected void showLoading(boolean show) {
				isLoading = show;
			}

			@Override
			public void onDataReceived(MoneyDetailList result){
				// A reply arriving after the activity is gone or finishing is ignored entirely.
				if(getActivity() == null || getActivity().isFinishing()){
					return;
				}
				// No rows ends paging and leaves pageIndex as it was; on the first reply mAdapter
				// is still null, so the footer text gets hidden.
				if (result == null || result.getMoneyDetailList() == null
						|| result.getMoneyDetailList().size() == 0) {
					isAll = true;
					onRefreshCompleted();
					return;
				}
				// Example: a page of 4 rows sets isAll, while a full page of 10 keeps the
				// load-more prompt.
				if (result.getMoneyDetailList().size() < 10) {
					isAll = true;
				}
				if (mAdapter == null) {
					// The header is filled from the list before its first three rows are dropped;
					// rank 0 means the rank line is left as the layout sets it.
					addTopkHeader(getMartianActivity().getLayoutInflater(), 0,result.getMoneyDetailList());
					// With 10 rows, 3 go to the header and 7 to the adapter with flag true; with 1
					// or 2 rows, no header is added and the adapter gets them all with false.
					if (result.getMoneyDetailList() != null && result.getMoneyDetailList().size() >= 3) {
						// the top three are shown in the header
						result.getMoneyDetailList().remove(0);
						result.getMoneyDetailList().remove(0);
						result.getMoneyDetailList().remove(0);
						mAdapter = new MartianGrabMoneyRankListAdapter(getContext(), result.getMoneyDetailList(), true);
					} else {
						mAdapter = new MartianGrabMoneyRankListAdapter(getContext(), result.getMoneyDetailList(), false);
					}
					getListView().setAdapter(mAdapter);
				} else {
					// Pages after the first are appended in full.
					mAdapter.addAll(result.getMoneyDetailList());
				}

				mAdapter.notifyDataSetChanged();
				// Advanced only here, after rows reached the adapter.
				pageIndex ++;
				onRefreshCompleted();
			}

			@Override
			public void onResultError(ErrorResult errorResult){
				// A failed request only resets the footer label, so clicking retries the same
				// page.
				onRefreshCompleted();
			}
		};
		martianGetRankUsersTotalTask.getParams().setPage(pageIndex);
		martianGetRankUsersTotalTask.executeParallel();

	}
	@Override
	protected void onRefreshCompleted() {
		super.onRefreshCompleted();
		// Load-more prompt while isAll is false, finished text once it is true.
		if (!isAll) {
			tv_footer_text.setText("点击加载更多");
		} else {
			tv_footer_text.setText("已全部加载");
		}

		// Hidden only when paging ended before any adapter existed.
		if (isAll && mAdapter == null) {
			tv_footer_text.setVisibility(View.GONE);
		} else {
			tv_footer_text.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Inflates the top-three header, binds entries 0 to 2 through updateUserStatus and adds it to
	 * the list, or does nothing when fewer than 3 entries are given. The list must still hold
	 * those entries when called, which is why onDataReceived removes them afterwards. A positive
	 * rank shows the rank line with that number.
	 */
	protected void addTopkHeader( LayoutInflater inflater,int rank, List<MoneyDetail> moneyDetails) {
		if (moneyDetails == null || moneyDetails.size() < 3) {
			return;
		}
		View view = inflater.inflate(R.layout.martian_grab_rank_topview,
				null);
		tv_account_nickname_1 = (TextView) view
				.findViewById(R.id.lv_account_nickname_1);
		tv_account_nickname_2 = (TextView) view
				.findViewById(R.id.lv_account_nickname_2);
		tv_account_nickname_3 = (TextView) view
				.findViewById(R.id.lv_account_nickname_3);
		tv_account_money_1 = (TextView) view
				.findViewById(R.id.lv_account_money_1);

		tv_account_money_2 = (TextView) view
				.findViewById(R.id.lv_account_money_2);

		tv_account_money_3 = (TextView) view
				.findViewById(R.id.lv_account_money_3);

		tv_account_money_1_invitee = (TextView) view
				.findViewById(R.id.lv_account_money_1_invitee);

		tv_account_money_2_invitee = (TextView) view
				.findViewById(R.id.lv_account_money_2_invitee);

		tv_account_money_3_invitee = (TextView) view
				.findViewById(R.id.lv_account_money_3_invitee);

		grab_my_rank = (TextView)view.findViewById(R.id.grab_my_rank);
		tv_account_image_1 = (CircleImageView) view
				.findViewById(R.id.lv_account_image_1);

		tv_account_image_2 = (CircleImageView) view
				.findViewById(R.id.lv_account_image_2);

		tv_account_image_3 = (CircleImageView) view
				.findViewById(R.id.lv_account_image_3);

		// Border width 8 for all three avatars, with golden, silver and copper colours by place.
		tv_account_image_1.setBorderWidth(8);
		tv_account_image_1.setBorderColor(getResources().getColor(R.color.grab_rank_golden));

		tv_account_image_2.setBorderWidth(8);
		tv_account_image_2.setBorderColor(getResources().getColor(R.color.grab_rank_silver));

		tv_account_image_3.setBorderWidth(8);
		tv_account_image_3.setBorderColor(getResources().getColor(R.color.grab_rank_copper));

		if(rank>0){
			grab_my_rank.setVisibility(View.VISIBLE);
			grab_my_rank.setText("我的名次： "+rank);
		}
		updateUserStatus(0, moneyDetails.get(0));
		updateUserStatus(1, moneyDetails.get(1));
		updateUserStatus(2, moneyDetails.get(2));

		getListView().addHeaderView(view);
	}
	/**
	 * Writes one entry into header slot 0, 1 or 2, ignoring other positions, and relies on
	 * addTopkHeader having assigned the view fields. The nickname is set only when
	 * StringUtil.isNull does not reject it. Money is shown through MoneyFormatter.formatMoney, and
	 * the invitee line shows getNumInvitees and is made visible.
	 */
	public void updateUserStatus(int position, MoneyDetail moneyDetail){
		switch (position) {
			case 0:
				if (!StringUtil.isNull(moneyDetail.getNickname())) {
					tv_account_nickname_1.setText(moneyDetail
							.getNickname());
				}
				tv_account_money_1
						.setText(MoneyFormatter.formatMoney(moneyDetail.getMoney())+"元");
				tv_account_money_1_invitee.setVisibility(View.VISIBLE);
				tv_account_money_1_invitee.setText("徒弟"+moneyDetail.getNumInvitees()+"人");
				ConfigSingleton.displayImage(moneyDetail.getHeader(),
						tv_account_image_1, new int[]{ R.drawable.ic_avatar,
								R.drawable.ic_avatar,
								R.drawable.ic_avatar});
				break;
			case 1:
				if (!StringUtil.isNull(moneyDetail.getNickname())) {
					tv_account_nickname_2.setText(moneyDetail
							.getNickname());
				}
				tv_account_money_2
						.setText(MoneyFormatter.formatMoney(moneyDetail.getMoney())+"元");
				tv_account_money_2_invitee.setVisibility(View.VISIBLE);
				tv_account_money_2_invitee.setText("徒弟"+moneyDetail.getNumInvitees()+"人");
				ConfigSingleton.displayImage(moneyDetail.getHeader(),
						tv_account_image_2, new int[]{ R.drawable.ic_avatar,
								R.drawable.ic_avatar,
								R.drawable.ic_avatar});
				break;
			case 2:
				if (!StringUtil.isNull(moneyDetail.getNickname())) {
					tv_account_nickname_3.setText(moneyDetail
							.getNickname());
				}
				tv_account_money_3
						.setText(MoneyFormatter.formatMoney(moneyDetail.getMoney())+"元");
				tv_account_money_3_invitee.setVisibility(View.VISIBLE);
				tv_account_money_3_invitee.setText("徒弟"+moneyDetail.getNumInvitees()+"人");
				ConfigSingleton.displayImage(moneyDetail.getHeader(),
						tv_account_image_3, new int[]{ R.drawable.ic_avatar,
								R.drawable.ic_avatar,
								R.drawable.ic_avatar});
				break;
			default:
				break;
		}
	}
}
