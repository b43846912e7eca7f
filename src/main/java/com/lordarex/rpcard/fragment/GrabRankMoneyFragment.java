/*
 * Shows a money ranking: the first page's top three users go into a header with gold, silver and
 * copper avatar borders, and the rest fill a paged list whose footer loads more on tap. onStart
 * loads only while no adapter exists, so returning to the fragment keeps the list already shown.
 * loadMore runs a GrabRankMoneyLoader for the current page; that loader calls addTopThree, builds
 * or extends the adapter, and updates the package-private page, reachedEnd and isLoading fields.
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
import com.lordarex.rpcard.adapter.MoneyRankAdapter;
import com.lordarex.rpcard.request.MartianGetRankUsersTotalParams;
import com.lordarex.rpcard.response.MoneyDetail;
import com.lordarex.rpcard.task.MoneyDetailRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 排行榜
 */
public class GrabRankMoneyFragment extends MartianListFragment {

  MoneyRankAdapter adapter;
  private TextView footerText;
  private CircleImageView avatar1, avatar2, avatar3;
  private TextView nicknameText1, nicknameText2, nicknameText3;
  private TextView moneyText1, moneyText2, moneyText3;
  private TextView inviteeText1, inviteeText2, inviteeText3;
  private TextView myRankText;

  int page = 0;
  boolean reachedEnd = false;
  boolean isLoading = false;

  public static GrabRankMoneyFragment newInstance() {
    GrabRankMoneyFragment fragment = new GrabRankMoneyFragment();
    return fragment;
  }

  public GrabRankMoneyFragment() {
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
    footerView.setOnClickListener(new GrabRankMoneyFooterListener(this));
    footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
    listView.addFooterView(footerView);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Guarded by adapter == null: after a stop and restart with data already loaded, neither the
    // click listener nor a new first-page request is added.
    if (adapter == null) {
      getListView().setOnItemClickListener(
          new GrabRankMoneyItemListener(this));
      loadMore();
    }
  }

  @Override
  public void loadMore() {
    // A tap is ignored while a request is running; there is no reachedEnd check here, so a tap
    // after the end still requests the next page.
    if (isLoading) {
      return;
    }
    requestRankPage();
    footerText.setText("努力加载中...");
    super.loadMore();
  }

  private void requestRankPage() {
    MoneyDetailRequest task = new GrabRankMoneyLoader(this);
    ((MartianGetRankUsersTotalParams) task.getParams()).setPage(page);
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
    // The footer text is hidden only when the end is reached before any adapter exists, meaning
    // the first page came back null or empty.
    if (reachedEnd && adapter == null) {
      footerText.setVisibility(View.GONE);
    } else {
      footerText.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Builds the podium header from the first three entries, keeps its views in fields for
   * bindTopUser, and adds it above the list; a null list or fewer than three entries adds nothing.
   * A currentRank above 0 shows the rank line, and the loader passes 0, so that line stays as
   * inflated.
   */
  protected void addTopThree(LayoutInflater layoutInflater, int currentRank,
                             List<MoneyDetail> list) {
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
    inviteeText1 = (TextView) view.findViewById(R.id.lv_account_money_1_invitee);
    inviteeText2 = (TextView) view.findViewById(R.id.lv_account_money_2_invitee);
    inviteeText3 = (TextView) view.findViewById(R.id.lv_account_money_3_invitee);
    myRankText = (TextView) view.findViewById(R.id.grab_my_rank);
    avatar1 = (CircleImageView) view.findViewById(R.id.lv_account_image_1);
    avatar2 = (CircleImageView) view.findViewById(R.id.lv_account_image_2);
    avatar3 = (CircleImageView) view.findViewById(R.id.lv_account_image_3);
    // Border width 8 with golden, silver and copper colours marks first, second and third place.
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

    // The size check above keeps these get calls in range; entry 0, 1 and 2 go to the first,
    // second and third podium slots.
    bindTopUser(0, list.get(0));
    bindTopUser(1, list.get(1));
    bindTopUser(2, list.get(2));

    // The loader calls this before setAdapter, which older ListView versions require for headers.
    getListView().addHeaderView(view);
  }

  /**
   * Fills one podium slot: the nickname only when non-empty, so an empty one keeps the inflated
   * text; the money via MoneyFormatter with 元 appended; the invitee count as 徒弟N人, e.g. 12 gives
   * 徒弟12人; and the avatar from getHeader with ic_avatar in all three array slots. It writes to
   * views found by addTopThree, so it must run after that; an index other than 0, 1 or 2 changes
   * nothing.
   */
  public void bindTopUser(int index, MoneyDetail user) {
    switch (index) {
      case 0:
        if (!StringUtil.isEmpty(user.getNickname())) {
          nicknameText1.setText(user.getNickname());
        }
        moneyText1.setText(MoneyFormatter.formatMoney(user.getMoney()) + "元");
        inviteeText1.setVisibility(View.VISIBLE);
        inviteeText1.setText("徒弟" + user.getNumInvitees() + "人");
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
        inviteeText2.setVisibility(View.VISIBLE);
        inviteeText2.setText("徒弟" + user.getNumInvitees() + "人");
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
        inviteeText3.setVisibility(View.VISIBLE);
        inviteeText3.setText("徒弟" + user.getNumInvitees() + "人");
        ConfigSingleton.displayImage(user.getHeader(), avatar3,
            new int[] { R.drawable.ic_avatar,
                R.drawable.ic_avatar,
                R.drawable.ic_avatar });
        break;
    }
  }

}
