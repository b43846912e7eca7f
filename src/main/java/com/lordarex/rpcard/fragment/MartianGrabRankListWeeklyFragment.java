/*
 * Shows a weekly ranking list with a tappable footer that asks for more rows and reports loading
 * progress. On first start, while no adapter exists, it attaches an item click handler and calls
 * startWork, which runs asyncRankList, shows a loading message in the footer and then calls the
 * base startWork. onRefreshCompleted sets the footer text and visibility from isAll and the
 * adapter. addTopkHeader builds a header for the top three users, and updateUserStatus fills one
 * of those three places. updateUserStatus depends on addTopkHeader having bound the header views
 * first.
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
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.EmptyViewPageListFragment;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.MartianGrabRankListAdapter;
import com.lordarex.rpcard.response.MartianRPGrabRankUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MartianGrabRankListWeeklyFragment extends EmptyViewPageListFragment {

  /**
   * Bound in onCreateView. startWork and onRefreshCompleted write to it, so neither may run before
   * the view is created.
   */
  private TextView tv_footer_text;
  /**
   * The header views are null until addTopkHeader inflates the top view, and updateUserStatus
   * writes into them.
   */
  private CircleImageView tv_account_image_1;
  private TextView tv_account_nickname_1;
  private TextView tv_account_money_1;

  private CircleImageView tv_account_image_2;
  private TextView tv_account_nickname_2;
  private TextView tv_account_money_2;

  private CircleImageView tv_account_image_3;
  private TextView tv_account_nickname_3;
  private TextView tv_account_money_3;
  private TextView grab_my_rank;

  private int pageIndex = 0;
  /**
   * Drives the footer: false shows the load-more prompt, and true shows the all-loaded message.
   */
  private boolean isAll = false;
  private MartianGrabRankListAdapter mAdapter;


  public MartianGrabRankListWeeklyFragment() {
  }

  public static MartianGrabRankListWeeklyFragment newInstance() {
    MartianGrabRankListWeeklyFragment fragment = new MartianGrabRankListWeeklyFragment();
    return fragment;
  }

  @Override
  public MartianActivity getMartianActivity() {
    return (MartianActivity) getActivity();
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The base fragment's view is searched for the platform's standard list id.
    ListView listView = (ListView) view.findViewById(android.R.id.list);
    listView.setSelector(R.drawable.selectable_background_yellow);

    View footerView = inflater.inflate(R.layout.martian_list_footer_view, null);
    // Tapping the footer runs the same load path as the first start.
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

    // The click handler and the first load are set up only while mAdapter is null.
    if (mAdapter == null) {
      getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Clicks at or past the adapter's item count, such as the footer row, return without
          // acting.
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
    // The request starts first, then the footer switches to the loading message, then the base
    // class does its own start work.
    asyncRankList();
    tv_footer_text.setText("努力加载中...");
    super.startWork();
  }


  private void asyncRankList() {
  }

  @Override
  protected void onRefreshCompleted() {
    super.onRefreshCompleted();

    if (!isAll) {
      tv_footer_text.setText("点击加载更多");
    } else {
      tv_footer_text.setText("已全部加载");
    }

    // The footer is hidden only when everything is loaded and no adapter exists, for example when
    // the first response was empty. In every other case it stays visible.
    if (isAll && mAdapter == null) {
      tv_footer_text.setVisibility(View.GONE);
    } else {
      tv_footer_text.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Needs at least three users. With null or fewer than three it returns before inflating
   * anything, so no header is added. Only the first three entries are used, in list order.
   */
  protected void addTopkHeader(LayoutInflater inflater, int rank, List<MartianRPGrabRankUser> dailyRankUsers) {
    if (dailyRankUsers == null || dailyRankUsers.size() < 3) {
      return;
    }

    View view = inflater.inflate(R.layout.martian_grab_rank_topview, null);
    tv_account_nickname_1 = (TextView) view.findViewById(R.id.lv_account_nickname_1);
    tv_account_nickname_2 = (TextView) view.findViewById(R.id.lv_account_nickname_2);
    tv_account_nickname_3 = (TextView) view.findViewById(R.id.lv_account_nickname_3);

    tv_account_money_1 = (TextView) view.findViewById(R.id.lv_account_money_1);
    tv_account_money_2 = (TextView) view.findViewById(R.id.lv_account_money_2);
    tv_account_money_3 = (TextView) view.findViewById(R.id.lv_account_money_3);

    grab_my_rank = (TextView) view.findViewById(R.id.grab_my_rank);

    tv_account_image_1 = (CircleImageView) view.findViewById(R.id.lv_account_image_1);
    tv_account_image_2 = (CircleImageView) view.findViewById(R.id.lv_account_image_2);
    tv_account_image_3 = (CircleImageView) view.findViewById(R.id.lv_account_image_3);

    // Places one to three get the same border width, in golden, silver and copper colours
    // respectively.
    tv_account_image_1.setBorderWidth(8);
    tv_account_image_1.setBorderColor(getResources().getColor(R.color.grab_rank_golden));
    tv_account_image_2.setBorderWidth(8);
    tv_account_image_2.setBorderColor(getResources().getColor(R.color.grab_rank_silver));
    tv_account_image_3.setBorderWidth(8);
    tv_account_image_3.setBorderColor(getResources().getColor(R.color.grab_rank_copper));

    // A rank of zero or below leaves the my-rank label as inflated. For rank 7 the label is set to
    // the prefix followed by 7.
    if(rank > 0) {
      grab_my_rank.setVisibility(View.VISIBLE);
      grab_my_rank.setText("我的名次： " + rank);
    }

    updateUserStatus(0, dailyRankUsers.get(0));
    updateUserStatus(1, dailyRankUsers.get(1));
    updateUserStatus(2, dailyRankUsers.get(2));
    // Each call adds another header, so calling it twice shows two top-three blocks.
    getListView().addHeaderView(view);
  }

  /**
   * Positions 0, 1 and 2 map to first, second and third place, and any other position does
   * nothing. The header views must already be bound by addTopkHeader.
   */
  public void updateUserStatus(int position, MartianRPGrabRankUser rpGrabRankUser) {
    switch (position) {
      case 0:
        // A null nickname leaves the layout's default text in place.
        if (!StringUtil.isNull(rpGrabRankUser.getNickname())) {
          tv_account_nickname_1.setText(rpGrabRankUser.getNickname());
        }
        // The amount is formatted by MoneyFormatter and given a yuan suffix.
        tv_account_money_1.setText(MoneyFormatter.formatMoney(rpGrabRankUser.getMoney()) + "元");
        // The same default avatar drawable fills all three slots of the image array.
        ConfigSingleton.displayImage(rpGrabRankUser.getHeader(), tv_account_image_1,
            new int[] {R.drawable.ic_avatar, R.drawable.ic_avatar, R.drawable.ic_avatar});
        break;
      case 1:
        if (!StringUtil.isNull(rpGrabRankUser.getNickname())) {
          tv_account_nickname_2.setText(rpGrabRankUser.getNickname());
        }
        tv_account_money_2.setText(MoneyFormatter.formatMoney(rpGrabRankUser.getMoney()) + "元");
        ConfigSingleton.displayImage(rpGrabRankUser.getHeader(), tv_account_image_2,
            new int[] {R.drawable.ic_avatar, R.drawable.ic_avatar, R.drawable.ic_avatar});
        break;
      case 2:
        if (!StringUtil.isNull(rpGrabRankUser.getNickname())) {
          tv_account_nickname_3.setText(rpGrabRankUser.getNickname());
        }
        tv_account_money_3.setText(MoneyFormatter.formatMoney(rpGrabRankUser.getMoney()) + "元");
        ConfigSingleton.displayImage(rpGrabRankUser.getHeader(), tv_account_image_3,
            new int[] {R.drawable.ic_avatar, R.drawable.ic_avatar, R.drawable.ic_avatar});
        break;
    }
  }

}
