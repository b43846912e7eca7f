/*
 * Shows the daily coin ranking as a paged list, with a header for the top three and a tappable
 * footer that loads more. startLoading sends a RankCoinsCallback request for the current page. The
 * callback fills the header and adapter on the first reply, appends later pages, advances page and
 * calls stopLoading to refresh the footer. The non-private fields are shared with that callback
 * and with the click listeners.
 */
package com.lordarex.rpcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.BaseListFragment;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.CoinsRankAdapter;
import com.lordarex.rpcard.task.CoinsDetailRequest;
import com.lordarex.rpcard.request.MartianGetRankUsersDailyParams;
import com.lordarex.rpcard.response.CoinsDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankFragment extends BaseListFragment {

	/**
	 * Zero-based page number sent with the next request; RankCoinsCallback advances it after each
	 * non-empty reply.
	 */
	int page = 0;
	/**
	 * Set once a reply is empty or holds fewer than 10 rows; RankFragment never resets it.
	 */
	boolean noMore = false;
	/**
	 * Stays null until the first non-empty reply, so null also means no rows have been shown yet.
	 */
	CoinsRankAdapter adapter;
	private TextView footerText;
	/**
	 * Mirrors the running request's loading state, which RankCoinsCallback.showLoading sets.
	 */
	boolean pageLoading = false;

	private TextView nickname1;
	private TextView nickname2;
	private TextView nickname3;
	private TextView invitee1;
	private TextView invitee2;
	private TextView invitee3;
	private TextView money1;
	private TextView money2;
	private TextView money3;
	private TextView myRank;

	private CircleImageView avatar1;
	private CircleImageView avatar2;
	private CircleImageView avatar3;

	public static RankFragment newInstance() {
		return new RankFragment();
	}

	@Override
	public MartianActivity getMartianActivity() {
		return (MartianActivity) getActivity();
	}

	/**
	 * Adds a footer under the list whose text reports the load state and whose clicks load another
	 * page; addTopThree adds the header later.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ListView lv = (ListView) view.findViewById(android.R.id.list);
		lv.setSelector(R.drawable.selectable_background_yellow);
		View footer = inflater.inflate(R.layout.martian_list_footer_view, null);
		footer.setOnClickListener(new RankFooterClickListener(this));
		footerText = (TextView) footer.findViewById(R.id.tv_footer_text);
		lv.addFooterView(footer);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only a start with no adapter loads data, so returning to the fragment keeps the rows
		// already shown.
		if (adapter == null) {
			getListView().setOnItemClickListener(new RankItemClickListener(this));
			startLoading();
		}
	}

	@Override
	public void startLoading() {
		// Requests the current page on every call unless one is still loading, even after noMore is set.
		if (pageLoading) {
			return;
		}
		loadRankPage();
		footerText.setText("努力加载中...");
		super.startLoading();
	}

	/**
	 * Each call builds a new request object that carries the current page.
	 */
	private void loadRankPage() {
		CoinsDetailRequest task = new RankCoinsCallback(this);
		((MartianGetRankUsersDailyParams)task.getParams()).setPage(page);
		task.executeParallel();
	}

	/**
	 * The footer text follows noMore. The footer is hidden only when loading ended with no adapter
	 * at all, for example after an empty first page.
	 */
	@Override
	protected void stopLoading() {
		super.stopLoading();
		if (!noMore) {
			footerText.setText("点击加载更多");
		} else {
			footerText.setText("已全部加载");
		}

		if (noMore && adapter == null) {
			footerText.setVisibility(View.GONE);
		}else{
			footerText.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Builds the top-three header only when data has at least three rows, and assigns the view
	 * fields that fillTopRank writes to. The rank label is shown only when myRank is above 0;
	 * otherwise it keeps its layout state.
	 */
	protected void addTopThree(final LayoutInflater inflater, int myRank, final List<CoinsDetail> data){
		if (data == null || data.size() < 3) {
			return;
		}
		View topView = inflater.inflate(R.layout.martian_grab_rank_topview,  null);
		nickname1 = (TextView) topView.findViewById(R.id.lv_account_nickname_1);
		nickname2 = (TextView) topView.findViewById(R.id.lv_account_nickname_2);
		nickname3 = (TextView) topView.findViewById(R.id.lv_account_nickname_3);
		money1 = (TextView) topView.findViewById(R.id.lv_account_money_1);
		money2 = (TextView) topView.findViewById(R.id.lv_account_money_2);
		money3 = (TextView) topView.findViewById(R.id.lv_account_money_3);
		invitee1 = (TextView) topView.findViewById(R.id.lv_account_money_1_invitee);
		invitee2 = (TextView) topView.findViewById(R.id.lv_account_money_2_invitee);
		invitee3 = (TextView) topView.findViewById(R.id.lv_account_money_3_invitee);
		this.myRank = (TextView) topView.findViewById(R.id.grab_my_rank);

		avatar1 = (CircleImageView) topView.findViewById(R.id.lv_account_image_1);
		avatar2 = (CircleImageView) topView.findViewById(R.id.lv_account_image_2);
		avatar3 = (CircleImageView) topView.findViewById(R.id.lv_account_image_3);

		// Width-8 borders in the golden, silver and copper color resources mark places one to
		// three.
		avatar1.setBorderWidth(8);
		avatar1.setBorderColor(getResources().getColor(R.color.grab_rank_golden));
		avatar2.setBorderWidth(8);
		avatar2.setBorderColor(getResources().getColor(R.color.grab_rank_silver));
		avatar3.setBorderWidth(8);
		avatar3.setBorderColor(getResources().getColor(R.color.grab_rank_copper));

		if (myRank > 0) {
			this.myRank.setVisibility(View.VISIBLE);
			this.myRank.setText("我的名次： " + myRank);
		}

		fillTopRank(0, data.get(0));
		fillTopRank(1, data.get(1));
		fillTopRank(2, data.get(2));

		getListView().addHeaderView(topView);
	}

	/**
	 * Fills the header slot for rank 0, 1 or 2 with nickname, coin total, invitee coins and
	 * avatar; any other rank is ignored. An empty nickname leaves the layout's text in place. It
	 * works only after addTopThree has assigned the slot views.
	 */
	public void fillTopRank(int rank, CoinsDetail coinsDetail) {
		switch(rank) {
			case 0:
				if (!StringUtil.isEmpty(coinsDetail.getNickname())) {
					nickname1.setText(coinsDetail.getNickname());
				}
				money1.setText(MoneyFormatter.formatCoins(coinsDetail.getCoins())+ "金币");
				invitee1.setVisibility(View.VISIBLE);
				invitee1.setText("徒弟收益"+  MoneyFormatter.formatCoins(coinsDetail.getInviteeBonusCoins()) + "金币");
				ConfigSingleton.displayImage(coinsDetail.getHeader(), avatar1, new int[]{R.drawable.ic_avatar,R.drawable.ic_avatar,R.drawable.ic_avatar});
				break;
			case 1:
				if (!StringUtil.isEmpty(coinsDetail.getNickname())) {
					nickname2.setText(coinsDetail.getNickname());
				}
				money2.setText(MoneyFormatter.formatCoins(coinsDetail.getCoins())+ "金币");
				invitee2.setVisibility(View.VISIBLE);
				invitee2.setText("徒弟收益"+  MoneyFormatter.formatCoins(coinsDetail.getInviteeBonusCoins()) + "金币");
				ConfigSingleton.displayImage(coinsDetail.getHeader(), avatar2, new int[]{R.drawable.ic_avatar,R.drawable.ic_avatar,R.drawable.ic_avatar});
				break;
			case 2:
				if (!StringUtil.isEmpty(coinsDetail.getNickname())) {
					nickname3.setText(coinsDetail.getNickname());
				}
				money3.setText(MoneyFormatter.formatCoins(coinsDetail.getCoins())+ "金币");
				invitee3.setVisibility(View.VISIBLE);
				invitee3.setText("徒弟收益"+  MoneyFormatter.formatCoins(coinsDetail.getInviteeBonusCoins()) + "金币");
				ConfigSingleton.displayImage(coinsDetail.getHeader(), avatar3, new int[]{R.drawable.ic_avatar,R.drawable.ic_avatar,R.drawable.ic_avatar});
				break;
			default:
				break;
		}
	}

}
