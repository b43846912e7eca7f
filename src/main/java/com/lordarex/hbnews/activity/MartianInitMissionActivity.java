/*
 * Runs a withdrawal-mission screen for a logged-in user. It starts background tasks for the
 * withdraw orders and the behavior mission list, draws each mission as an expandable row plus a
 * strip of money amounts, and sends row taps to news, video, URL, search, invite or push screens.
 * Results come back through onActivityResult, where the request code picks between finishing a URL
 * mission, loading the search result, claiming a red packet and reloading missions. The URL
 * mission shares state (currentUrl, missionUrl, startTime, waitSeconds), so beginUrlMission has to
 * run before finishUrlMission measures the stay time. A withdrawal asks for a real name in a
 * dialog before the finish request is sent.
 */
package com.lordarex.hbnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maritan.util.HashUtils;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.activity.MartianNewsPushListActivity;
import com.lordarex.libmars.activity.RetryLoadingActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.request.MartianGetAllWithdrawOrdersParams;
import com.lordarex.rpcard.request.auth.MartianBeginUrlMissionParams;
import com.lordarex.rpcard.request.auth.MartianFinishInitMissionParams;
import com.lordarex.rpcard.request.auth.MartianFinishUrlMissionParams;
import com.lordarex.rpcard.response.BehaviorMission;
import com.lordarex.rpcard.response.BehaviorMissionList;
import com.lordarex.rpcard.response.WithdrawMission;
import com.lordarex.rpcard.task.WithdrawOrdersRequest;
import com.lordarex.rpcard.authtask.BeginUrlMissionTask;
import com.lordarex.rpcard.authtask.FinishInitMissionLoader;
import com.lordarex.rpcard.authtask.FinishUrlMissionLoader;
import com.lordarex.rpcard.ui.TipsTextSwitcher;
import com.sdk.searchsdk.DKSearch;
import com.sdk.searchsdk.SearchActivity;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class MartianInitMissionActivity extends RetryLoadingActivity {

  /**
   * Amount handed to the share screen when the withdraw mission status is 2; it starts at 0.
   */
  int money = 0;
  /**
   * A red packet is claimed only when a request code 30002 result is RESULT_OK and this flag is
   * true.
   */
  boolean redPacketPending = false;

  private BehaviorMission urlMission;
  private String missionUrl;
  /**
   * Required stay time in seconds for the URL mission; while it is 0, finishUrlMission sends
   * nothing.
   */
  int waitSeconds = 0;
  /**
   * Set by beginUrlMission; finishUrlMission subtracts it from the current time to get the stay
   * time.
   */
  private Long startTime = 0L;
  /**
   * Holds the first URL taken from the URL mission and is never replaced after that, so the begin
   * and finish hashes use the same URL.
   */
  private String currentUrl = "";

  /**
   * While this is null, loadWithdrawOrders sends its request; once it is set, that method does
   * nothing.
   */
  String[] missionUrls;

  View loadingHint;
  Button withdrawButton;
  TextView missionDesc;

  private LayoutInflater layoutInflater;

  private LinearLayout missionView;
  LinearLayout tipsView;
  TipsTextSwitcher tipsTextSwitcher;

  private View moneyListView;
  private LinearLayout moneyList;

  BehaviorMissionList missionList;
  private TextView loadingDesc;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_init_mission);
    setBackable(true);

    // Without a login, the screen shows a toast and closes before any view is bound, so the other
    // methods here expect the logged-in path to have run.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      loadingHint = findViewById(R.id.im_loading_hint);
      missionView = (LinearLayout) findViewById(R.id.im_misson_view);
      tipsView = (LinearLayout) findViewById(R.id.im_tips_view);
      tipsTextSwitcher = (TipsTextSwitcher) findViewById(R.id.im_tipsTextSwitcher);
      tipsTextSwitcher.setCallback(new TipsSwitchListener(this));

      withdrawButton = (Button) findViewById(R.id.im_withdraw);

      loadingDesc = (TextView) findViewById(R.id.im_loading_desc);
      missionDesc = (TextView) findViewById(R.id.mission_desc);

      moneyListView = (View) findViewById(R.id.money_list_view);
      moneyList = (LinearLayout) findViewById(R.id.money_list);
      layoutInflater = getLayoutInflater();

      loadWithdrawOrders();
      loadMissions();
      // The caller receives RESULT_OK as soon as a logged-in user opens this screen, whatever
      // happens afterwards.
      setResult(RESULT_OK);
    } else {
      showToast("请先登录");
      finish();
    }
  }

  public void onBackClick(View v) {
    finish();
  }

  public void onWithdrawListClick(View v) {
    MoneyWithdrawRankListActivity.launch(MartianInitMissionActivity.this, 2);
  }

  @Override
  public void onRetry() {
    loadMissions();
  }

  public void showMoneyList() {
    // A missing list or an empty amount list hides the whole strip and leaves its old rows in
    // place.
    if (missionList == null || missionList.getMoneyList() == null || missionList.getMoneyList().size() <= 0) {
      moneyListView.setVisibility(View.GONE);
      return;
    } else {
      moneyListView.setVisibility(View.VISIBLE);
    }
    moneyList.removeAllViews();
    // Positions below the level count as finished. With level 2 and amounts [1, 5, 10], the first
    // two rows are finished and the third is not.
    int level = missionList.getLevel();
    int i = 0;
    for (int amount : missionList.getMoneyList()) {
      moneyList.addView(createMoneyItem(amount, i, level > i));
      i++;
    }
  }

  /**
   * Chooses one of four icons from two facts: whether the step is finished and whether it is the
   * first one. Returns null when no inflater has been bound.
   */
  public View createMoneyItem(int amount, int position, boolean finished) {
    if (layoutInflater != null) {
      View view = layoutInflater.inflate(R.layout.page_money_item, null);
      ImageView icon = (ImageView) view.findViewById(R.id.money_icon);
      TextView desc = (TextView) view.findViewById(R.id.money_desc);
      if (finished && position == 0) {
        icon.setImageResource(R.drawable.bg_withdraw_status_finished_first);
      } else if (finished && position != 0) {
        icon.setImageResource(R.drawable.bg_withdraw_status_finished);
      } else if (!finished && position == 0) {
        icon.setImageResource(R.drawable.bg_withdraw_status_unfinished_first);
      } else {
        icon.setImageResource(R.drawable.bg_withdraw_status_unfinished);
      }
      desc.setText(MoneyFormatter.formatMoney(amount) + "元");
      return view;
    } else {
      return null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 2 comes from the URL mission web view, 3 from the search screen, 30002 from the
    // red packet flow and 5 from the push list.
    if (requestCode == 2) {
      finishUrlMission();
    } else if (requestCode == 3) {
      loadSearchResult();
    } else if (requestCode == 30002) {
      // Only this branch checks resultCode; the other request codes act whatever the result.
      if (resultCode == RESULT_OK && redPacketPending) {
        claimRedPacket();
      }
    } else if (requestCode == 5) { // 拉取最新 mission
      loadMissions();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * Also runs on retry and after the push list returns, so each call starts a new list task.
   */
  public void loadMissions() {
    BehaviorMissionListCallback task = new BehaviorMissionListCallback(MartianInitMissionActivity.this, this);
    task.executeParallel();
  }

  public void showWithdrawMission(WithdrawMission mission) {
    runOnUiThread(new WithdrawMissionUiUpdater(this, mission));
  }

  public void loadWithdrawOrders() {
    if (missionUrls == null) {
      WithdrawOrdersRequest task = new WithdrawOrderListCallback(MartianInitMissionActivity.this);
      ((MartianGetAllWithdrawOrdersParams) task.getParams()).setType(2);
      task.executeParallel();
    }
  }

  /**
   * Old rows are cleared first. Each type-2 mission in the list calls prepareUrlMission once,
   * which moves the held URL mission forward by one URL, but only the first type-2 mission is kept
   * as urlMission.
   */
  public void showMissions(List<BehaviorMission> missions) {
    if (missionView != null && missionView.getChildCount() > 0) {
      missionView.removeAllViews();
    }
    for (BehaviorMission mission : missions) {
      // process url mission
      if (mission.getType() == 2) {
        if (urlMission == null) {
          urlMission = mission;
        }
        prepareUrlMission();
      }

      // add mission view
      if (mission != null) {
        missionView.addView(createMissionItem(layoutInflater, mission));
      }
    }
  }

  /**
   * Takes the head URL as the one to open and removes it from the list getUrls returns, except
   * when it is the last one. For URLs [a, b, c], calls give a, then b, then c again and again,
   * while currentUrl stays a.
   */
  public void prepareUrlMission() {
    if (urlMission == null || urlMission.getUrls() == null || urlMission.getUrls().size() <= 0) {
      return;
    }
    // the first url is kept for the mission hash
    if (StringUtils.isEmpty(currentUrl)) {
      currentUrl = urlMission.getUrls().get(0);
    }
    missionUrl = urlMission.getUrls().get(0);
    // clean current mission url
    if (urlMission.getUrls().size() > 1) {
      urlMission.getUrls().remove(0);
    }
  }

  /**
   * Builds one mission row. Status 1 swaps the status text for a finish icon, the mission type
   * picks the action label, and the open or closed hint state stored on the mission decides the
   * arrow icon and whether the hint shows.
   */
  public View createMissionItem(LayoutInflater inflater, BehaviorMission mission) {
    if (inflater == null) {
      return null;
    }
    View view = inflater.inflate(R.layout.page_init_mission_item, null);

    View itemView = view.findViewById(R.id.mc_item_view);
    TextView title = (TextView) view.findViewById(R.id.mc_item_title);
    TextView status = (TextView) view.findViewById(R.id.mc_item_status);
    TextView progress = (TextView) view.findViewById(R.id.mc_item_progress);
    ImageView bonus = (ImageView) view.findViewById(R.id.mc_item_bonus);
    ImageView icon = (ImageView) view.findViewById(R.id.mc_item_icon);
    ImageView more = (ImageView) view.findViewById(R.id.mc_item_loadmore);

    View hint = view.findViewById(R.id.mc_item_hint);
    TextView hintDesc = (TextView) view.findViewById(R.id.mc_item_hint_desc);
    TextView hintGrab = (TextView) view.findViewById(R.id.mc_item_hint_grab);

    if (!StringUtils.isEmpty(mission.getIcon())) {
      icon.setVisibility(View.VISIBLE);
      ConfigSingleton.displayImage(mission.getIcon(), icon, new int[]{
          R.drawable.ic_launcher, R.drawable.ic_launcher,
          R.drawable.ic_launcher});
    }
    title.setText(mission.getTitle());

    if (mission.getStatus() == 1) {
      status.setVisibility(View.GONE);
      bonus.setVisibility(View.VISIBLE);
      bonus.setImageResource(R.drawable.martian_ic_finish);
    } else {
      status.setVisibility(View.VISIBLE);
      bonus.setVisibility(View.GONE);
    }

    if (!StringUtils.isEmpty(mission.getProgress())) {
      progress.setVisibility(View.VISIBLE);
      progress.setText(mission.getProgress());
    } else {
      progress.setVisibility(View.GONE);
    }

    // deal with hint
    if (!StringUtils.isEmpty(mission.getDesc())) {
      hintDesc.setText(mission.getDesc());
    }
    // Types 0 and 5 share the same label, and any type outside 0–5 gets the generic label.
    switch (mission.getType()) {
      case 0:
        hintGrab.setText("去阅读");
        break;
      case 1:
        hintGrab.setText("去观看");
        break;
      case 2:
        hintGrab.setText("去抽奖");
        break;
      case 3:
        hintGrab.setText("去完成");
        break;
      case 4:
        hintGrab.setText("去邀请");
        break;
      case 5:
        hintGrab.setText("去阅读");
        break;
      default:
        hintGrab.setText("去看看");
        break;
    }

    // The open or closed state lives on the mission object, so rows rebuilt by showMissions keep
    // it, and updateMission copies it onto a replacing mission.
    if (mission.getIsHintOpened()) {
      more.setImageResource(R.drawable.loan_more_vertical);
      hint.setVisibility(View.VISIBLE);
    } else {
      more.setImageResource(R.drawable.loan_more);
      hint.setVisibility(View.GONE);
    }

    // deal with click events
    itemView.setOnClickListener(new BehaviorMissionToggleListener(this,
        mission ,more, hint));
    hintGrab.setOnClickListener(new BehaviorMissionClickListener(this,
        mission));

    return view;
  }

  /**
   * Sends a tapped mission type to its screen: 0 news, 1 video (only when a video type is
   * enabled), 2 the URL web view, 3 search, 4 invite, 5 push list.
   */
  public void handleMissionClick(int type) {
    switch (type) {
      case 0:
        Dialogs.showOneOptionsDialog(MartianInitMissionActivity.this, withdrawButton, "温馨提示", "即将跳转到新闻界面", "是否继续?",
            "立即前往", new OpenHomeListener(this));
        break;
      case 1:
        if (MartianConfigSingleton.getInstance().getEnableVideoType() > 0) {
          Dialogs.showOneOptionsDialog(MartianInitMissionActivity.this, withdrawButton, "温馨提示", "即将跳转到视频界面", "是否继续?", "立即前往",
              new OpenSecondTabListener(this));
        } else {
          showToast("暂时不支持视频");
        }
        break;
      case 2: // url抽奖
        if (!StringUtils.isEmpty(missionUrl)) {
          // beginUrlMission has to come before the web view opens, because it sets startTime,
          // which the request code 2 result later compares against.
          beginUrlMission();
          WebViewActivity.startWebViewForResult(this, missionUrl, false, 2);
        } else {
          showToast("获取任务失败");
        }
        break;
      case 3: // 搜索
        // The search mission task starts before the search screen opens. Any exception from the
        // search SDK is swallowed, so the screen just does not open.
        openSearch();
        try {
          DKSearch.setUesrId(this, MartianConfigSingleton.getInstance().getUid2());
          Intent intent = new Intent(MartianInitMissionActivity.this, SearchActivity.class);
          intent.putExtra("BUNDLE", new Bundle());
          startActivityForResult(intent, 3);
        } catch (Exception e) {
        }
        break;
      case 4:
        Class<MartianInviteFriendActivity> activity = MartianInviteFriendActivity.class;
        startActivity(activity);
        break;
      case 5: // 推送
        startActivityForResult(MartianNewsPushListActivity.class, 5);
        break;
      default:
        break;
    }
  }

  /**
   * Withdraw status -1 means expired, 0 means tasks are still open, 1 opens the real-name dialog
   * and 2 opens the share screen with request code 30001. Any other value is treated as a failure.
   */
  public void OnInitWithdrawClick(View view) {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      if (missionList != null) {
        switch (missionList.getWithdrawMission().getStatus()) {
          case -1:
            showToast("抱歉,该任务已失效");
            break;
          case 0:
            showToast("请先完成任务");
            break;
          case 1:
            showRedeemDialog();
            break;
          case 2:
            MartianInitMissionShareWithImageActivity.launch(MartianInitMissionActivity.this, money, 30001);
            break;
          default:
            showToast("获取提现信息失败");
            break;
        }
      } else {
        showToast("获取提现信息失败");
      }
    } else {
      showToast("请先登录");
      LoginLauncher.launchLogin(this);
    }
  }

  public void showRedeemDialog() {
    // Showing a dialog on an activity that is finishing is skipped.
    if (isFinishing()) {
      return;
    }
    // ask for the real name before withdrawing
    View sub = getLayoutInflater().inflate(R.layout.martian_popupwindow_edittext, null);
    final EditText captchaText = (EditText) sub.findViewById(R.id.captcha_text);
    Button commitButton = (Button) sub.findViewById(R.id.confirm);

    // The confirm listener gets the input field and the dialog so it can read the typed name and
    // close the dialog.
    final Dialog dialog = DialogBuilder.create(this).setView(sub).show();
    commitButton.setOnClickListener(new NameInputConfirmListener(this, captchaText, dialog));
  }

  public void submitWithdraw(String name) {
    // The loading hint stays visible after the task starts.
    loadingHint.setVisibility(View.VISIBLE);
    loadingDesc.setText("提现申请中...");
    FinishInitMissionLoader task = new WithdrawMissionCallback(
        MartianInitMissionActivity.this, this);
    ((MartianFinishInitMissionParams) task.getParams()).setRealname(name);
    task.executeParallel();
  }

  public void claimRedPacket() {
    loadingHint.setVisibility(View.VISIBLE);
    loadingDesc.setText("红包领取中...");
    GrabCoinsCallback task = new GrabCoinsCallback(
        MartianInitMissionActivity.this, this);
    task.executeParallel();
  }

  public void openSearch() {
    MissionLongCallback task = new MissionLongCallback(
        MartianInitMissionActivity.this, this);
    task.executeParallel();
  }

  public void loadSearchResult() {
    BehaviorMissionCallback task = new BehaviorMissionCallback(
        MartianInitMissionActivity.this, this);
    task.executeParallel();
  }

  /**
   * Replaces the first stored mission that has the same type, keeping the old hint state. If no
   * stored mission then has status 0, the withdraw mission is set to status 1. For example,
   * statuses [1, 1, 0] become [1, 1, 1] after an update, so OnInitWithdrawClick then opens the
   * real-name dialog.
   */
  public void updateMission(BehaviorMission mission) {
    if (missionList == null
        || missionList.getWithdrawMission() == null
        || missionList.getWithdrawMission().getBehaviorMissions() == null
        || missionList.getWithdrawMission().getBehaviorMissions().size() <= 0) {
      return;
    }
    // 更新指定的 mission type 的 status
    int index = 0;
    for (BehaviorMission b : missionList.getWithdrawMission().getBehaviorMissions()) {
      if (b.getType() == mission.getType()) {
        boolean isHintOpened = missionList.getWithdrawMission().getBehaviorMissions().get(index).getIsHintOpened();
        missionList.getWithdrawMission().getBehaviorMissions().set(index,
            mission);
        missionList.getWithdrawMission().getBehaviorMissions().get(index).setIsHintOpened(isHintOpened);
        break;
      }
      index++;
    }
    // 检查如果所有任务都通过了，则应该开启提现
    for (BehaviorMission b : missionList.getWithdrawMission().getBehaviorMissions()) {
      if (b.getStatus() == 0) {
        return;
      }
    }
    missionList.getWithdrawMission().setStatus(1);
  }

  public void beginUrlMission() {
    // startTime is recorded even when no user is logged in, although the begin request is sent
    // only for a logged-in user.
    startTime = TimeUtil.getCurrentTime();
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      BeginUrlMissionTask task = new MissionIntegerCallback(
          MartianInitMissionActivity.this, this);
      // The hash covers the user id plus the first URL (currentUrl), not the URL being opened.
      String hash = MartianConfigSingleton.getInstance().getUid2() + currentUrl;
      ((MartianBeginUrlMissionParams) task.getParams()).setHash(HashUtils
          .hash(hash.getBytes()));
      task.executeParallel();
    }
  }

  public void finishUrlMission() {
    // check current url's staytime
    Long endTime = TimeUtil.getCurrentTime();
    Long waitTime = endTime - startTime;
    // The stay time is in milliseconds and the limit in seconds. With waitSeconds 10, a stay of
    // 12,000 ms sends the finish request and 9,000 ms sends nothing.
    if (waitSeconds > 0 && waitTime > waitSeconds * 1000) {
      FinishUrlMissionLoader task = new BehaviorMissionRefreshCallback(
          MartianInitMissionActivity.this, this);
      // Built the same way as the begin hash, so both requests carry the same hash for this user
      // and URL.
      String hash = MartianConfigSingleton.getInstance().getUid2() + currentUrl;
      ((MartianFinishUrlMissionParams) task.getParams()).setHash(HashUtils
          .hash(hash.getBytes()));
      task.executeParallel();
    }
  }
}
