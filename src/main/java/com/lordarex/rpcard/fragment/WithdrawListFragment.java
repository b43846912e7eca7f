/*
 * Shows the user's withdraw orders as a paged list with a clickable footer that loads the next
 * page, and can also fetch share ads and draw random tasks from the loaded ad list. newInstance
 * stores the withdraw type and rate-guide flag in the arguments, and onCreateView reads them back
 * after adding the footer. onStart resets paging and calls loadData, which starts a
 * WithdrawOrdersCallback2 request for the current page. That callback fills withdrawAdapter,
 * increments page, sets noMoreData and flips isLoading, so these package-private fields are state
 * shared by the two classes. updateFooter turns that state into the footer label.
 */
package com.lordarex.rpcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.BaseTaskListLoader;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.BaseListFragment;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.WithdrawOrderAdapter;
import com.lordarex.rpcard.request.auth.MartianGetWithdrawOrdersParams;
import com.lordarex.rpcard.authtask.WithdrawOrderListTask;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Random;

public class WithdrawListFragment extends BaseListFragment {

  @Override
  public MartianActivity getMartianActivity() {
    return (MartianActivity) getActivity();
  }

  public interface OnShareClickListener {
    void onShareClick();
  }


  private ListView listView;

  private TextView footerText;

  WithdrawOrderAdapter withdrawAdapter;

  OnShareClickListener shareClickListener;

  AppTaskList appTaskList;
  
  AppTask currentTask;

  /**
   * Zero-based page sent with the next request; incremented by WithdrawOrdersCallback2 after each
   * non-empty page and reset to 0 in onStart.
   */
  int page = 0;

  /**
   * noMoreData stops further requests once a short or empty page arrives; isLoading blocks a
   * second request while one is in flight.
   */
  boolean noMoreData = false;
  boolean isLoading = false;

  private String withdrawType = "";

  boolean guideToRate = false;

  Random random = new Random();

  public static WithdrawListFragment newInstance(String type, boolean guideToRate, OnShareClickListener listener) {
    WithdrawListFragment fragment = new WithdrawListFragment();
    Bundle bundle = new Bundle();
    // An empty or null type leaves the key out, so onCreateView later reads null for it and that
    // null is what setType receives.
    if (!StringUtils.isEmpty(type)) {
      bundle.putString("WITHDRAW_TYPE", type);
    }
    bundle.putBoolean("WITHDRAW_GUIDE_TO_RATE", guideToRate);
    fragment.setArguments(bundle);
    // The listener is kept on the instance, not in the arguments bundle.
    fragment.shareClickListener = listener;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View guestureLayout = super.onCreateView(inflater, container,
        savedInstanceState);

    listView = (ListView) guestureLayout.findViewById(android.R.id.list);

    listView.setSelector(R.drawable.selectable_background_yellow);

    View footer = inflater.inflate(R.layout.martian_list_footer_view, null);

    footer.setOnClickListener(new FooterClickListener(this));
    footerText = (TextView) footer.findViewById(R.id.tv_footer_text);
    listView.addFooterView(footer);

    // Reads the arguments written by newInstance, so the fragment expects to be built through that
    // factory.
    Bundle bundle = getArguments();

    withdrawType = bundle.getString("WITHDRAW_TYPE");

    guideToRate = bundle.getBoolean("WITHDRAW_GUIDE_TO_RATE");

    return guestureLayout;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Each start clears the paging state and drops the adapter, so the first response builds a new
    // adapter and the list reloads from page 0.
    page = 0;
    noMoreData = false;
    withdrawAdapter = null;
    loadData();
  }

  @Override
  public void loadData() {
    // Ignores footer clicks while a request is running, which keeps two requests for the same page
    // from overlapping.
    if (isLoading) {
      return;
    }
    // The loading text is set first; when nothing is left to load, updateFooter immediately
    // replaces it with the end label.
    footerText.setText("努力加载中...");
    if (noMoreData) {
      updateFooter();
    } else {
      loadWithdrawOrders();
      super.loadData();
    }
  }

  public void loadWithdrawOrders() {
    // The callback captures this fragment and writes results back into it; page and type are set
    // on its params before it runs.
    WithdrawOrderListTask task = new WithdrawOrdersCallback2(this, getMartianActivity());
    ((MartianGetWithdrawOrdersParams) task.getParams()).setPage(page);
    ((MartianGetWithdrawOrdersParams) task.getParams()).setType(withdrawType);
    task.executeParallel();
  }

  @Override
  protected void updateFooter() {
    super.updateFooter();
    if (!noMoreData) {
      footerText.setText("点击加载更多");
    } else {
      footerText.setText("已全部加载");
    }
    // 如果已全部加载而且数据为空则隐藏label
    if (noMoreData && (withdrawAdapter == null || withdrawAdapter.getCount() == 0)) {
      footerText.setVisibility(View.GONE);
    } else {
      footerText.setVisibility(View.VISIBLE);
    }
  }

  public static boolean randomCoinFlip() {
    // True with probability about one half; it uses Math.random, not the random field.
    return Math.random() < 0.5;
  }

  public void loadShareAds() {    
    fetchShareAds();
  }
  public void runOnActivity(final MartianActivity activity) {
    // Does nothing when the activity is missing or closing; otherwise posts a
    // WithdrawRateDialogTask built for this fragment to the UI thread.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    activity.runOnUiThread(new WithdrawRateDialogTask(this, activity));    
  }
  public void fetchShareAds() {
    BaseTaskListLoader loader = new AppTaskLoadCallback(this);
    // The ad list endpoint depends on the global test-mode switch; the loader callback receives
    // this fragment.
    if (ConfigSingleton.testMode) {
      loader.execute(new String[] {"http://203.0.113.10/testredpaper/dv/get_tuia_share_ads.do"});
    } else {
      loader.execute(new String[] {"http://api.service.example/redpaper/dv/get_tuia_share_ads.do"});
    }
  }

  public void selectNextTask() {
    currentTask = pollRandomTask();
  }

  /**
   * Picks a random index in [0, size) and removes that entry, so each task is returned at most
   * once per loaded list; with 3 apps, nextInt(3) yields 0, 1 or 2 and leaves 2 apps. Returns null
   * when no list is loaded or it is empty.
   */
  public AppTask pollRandomTask() {
    AppTask task = null;
    if (appTaskList == null || appTaskList.getApps().size() <= 0) {
      return task;
    }
    int rand = random.nextInt(appTaskList.getApps().size());
    task = appTaskList.getApps().get(rand);
    appTaskList.getApps().remove(rand);
    return task;
  }
}
