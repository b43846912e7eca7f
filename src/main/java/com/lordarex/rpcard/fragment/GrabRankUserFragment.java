/*
 * Lays out a user ranking like the money ranking: a list with a tappable footer, plus a podium
 * header for the top three built by addTopThree and filled by bindTopUser. onStart sets the item
 * click listener and calls loadMore only while adapter is null. loadMore sets the loading text and
 * calls requestRankPage. page and reachedEnd are private, so only this class can change them.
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
import com.lordarex.libmars.fragment.MartianListFragment;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.CoinsRankAdapter;
import com.lordarex.rpcard.response.MartianRPGrabRankUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 排行榜
 */
public class GrabRankUserFragment extends MartianListFragment {

  CoinsRankAdapter adapter;
  private TextView footerText;
  private CircleImageView avatar1, avatar2, avatar3;
  private TextView nicknameText1, nicknameText2, nicknameText3;
  private TextView moneyText1, moneyText2, moneyText3;
  private TextView myRankText;

  private int page = 0;
  private boolean reachedEnd = false;

  public static GrabRankUserFragment newInstance() {
    GrabRankUserFragment fragment = new GrabRankUserFragment();
    return fragment;
  }

  public GrabRankUserFragment() {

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
    footerView.setOnClickListener(new GrabRankUserFooterListener(this));
    footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
    listView.addFooterView(footerView);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (adapter == null) {
      getListView()
          .setOnItemClickListener(new GrabRankUserItemListener(this));
      loadMore();
    }
  }

  @Override
  public void loadMore() {
    // There is no isLoading flag in this class, so every tap reaches requestRankPage.
    requestRankPage();
    footerText.setText("努力加载中...");
    super.loadMore();
  }

  // 目前不发起请求
  private void requestRankPage() {
  }

  @Override
  protected void updateFooter() {
    super.updateFooter();
    if (!reachedEnd) {
      footerText.setText("点击加载更多");
    } else {
      footerText.setText("已全部加载");
    }
    // With reachedEnd false, as it starts, the footer shows 点击加载更多 and stays visible whatever the
    // adapter holds.
    if (reachedEnd && adapter == null) {
      footerText.setVisibility(View.GONE);
    } else {
      footerText.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Adds a header with the first three users above the list and keeps its views in fields for
   * bindTopUser; a null list or fewer than three users adds nothing. A currentRank above 0 shows
   * 我的名次： followed by the rank, e.g. 5 gives 我的名次： 5; 0 or below leaves the line as inflated.
   */
  protected void addTopThree(LayoutInflater layoutInflater, int currentRank,
      List<MartianRPGrabRankUser> list) {
    if (list == null || list.size() < 3) {
      return;
    }

    View view = layoutInflater.inflate(R.layout.martian_grab_rank_topview, null);
    nicknameText1 = (TextView) view.findViewById(R.id.lv_account_nickname_1);
    nicknameText2 = (TextView) view.findViewById(R.id.lv_account_nickname_2);
    nicknameText3 = (TextView) view.findViewById(R.id.lv_account_nickname_3);
    moneyText1 = (TextView) view.findViewById(R.id.lv_account_money_1);
    moneyText2 = (TextView) view.findViewById(R.id.lv_account_money_2);
    moneyText3 = (TextView) view.findViewById(R.id.lv_account_money_3);
    myRankText = (TextView) view.findViewById(R.id.grab_my_rank);
    avatar1 = (CircleImageView) view.findViewById(R.id.lv_account_image_1);
    avatar2 = (CircleImageView) view.findViewById(R.id.lv_account_image_2);
    avatar3 = (CircleImageView) view.findViewById(R.id.lv_account_image_3);
    // Border width 8 with golden, silver and copper colours marks the first, second and third
    // avatars.
    avatar1.setBorderWidth(8);
    avatar1.setBorderColor(getResources().getColor(R.color.grab_rank_golden));
    avatar2.setBorderWidth(8);
    avatar2.setBorderColor(getResources().getColor(R.color.grab_rank_silver));
    avatar3.setBorderWidth(8);
    avatar3.setBorderColor(getResources().getColor(R.color.grab_rank_copper));
    if (currentRank > 0) {
      myRankText.setVisibility(View.VISIBLE);
      myRankText.setText("我的名次： " + currentRank);
    }

    // The size check above keeps indexes 0 to 2 in range; each goes to the podium slot of the same
    // number.
    bindTopUser(0, list.get(0));
    bindTopUser(1, list.get(1));
    bindTopUser(2, list.get(2));

    getListView().addHeaderView(view);
  }

  /**
   * Fills one podium slot: the nickname only when non-empty, so an empty one keeps the inflated
   * text; the money via MoneyFormatter with 元 appended; and the avatar from getHeader with
   * ic_avatar in all three array slots. There is no invitee line here. It uses the views
   * addTopThree found, so it must run after that; indexes other than 0 to 2 change nothing.
   */
  public void bindTopUser(int index, MartianRPGrabRankUser user) {
    switch (index) {
      case 0:
        if (!StringUtil.isEmpty(user.getNickname())) {
          nicknameText1.setText(user.getNickname());
        }
        moneyText1.setText(MoneyFormatter.formatMoney(user.getMoney()) + "元");
        ConfigSingleton.displayImage(user.getHeader(), avatar1,
            new int[] { R.drawable.ic_avatar,
                R.drawable.ic_avatar,
                R.drawable.ic_avatar });
        break;
      case 1:
        if (!StringUtil.isEmpty(user.getNickname())) {
          nicknameText2.setText(user.getNickname());
        }
        moneyText2.setText(MoneyFormatter.formatMoney(user.getMoney()) + "元");
        ConfigSingleton.displayImage(user.getHeader(), avatar2,
            new int[] { R.drawable.ic_avatar,
                R.drawable.ic_avatar,
                R.drawable.ic_avatar });
        break;
      case 2:
        if (!StringUtil.isEmpty(user.getNickname())) {
          nicknameText3.setText(user.getNickname());
        }
        moneyText3.setText(MoneyFormatter.formatMoney(user.getMoney()) + "元");
        ConfigSingleton.displayImage(user.getHeader(), avatar3,
            new int[] { R.drawable.ic_avatar,
                R.drawable.ic_avatar,
                R.drawable.ic_avatar });
        break;
    }
  }

}
