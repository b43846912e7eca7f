/*
 * Builds and runs a scrolling screen of reward cards: daily check-in, withdraw offers, app walls,
 * double-coin offers, and lists of daily and recommended missions. onCreateView finds every card,
 * makes this fragment the click listener for most of them, draws each card's first state and
 * starts the background loads. Results from those loads and from the host's login screen come back
 * through the public update*, load* and on* methods. Each card keeps an expanded flag that
 * switches its more icon and hint panel, while the whole card's visibility is worked out again
 * from MartianConfigSingleton on every update call. Steps that need an account go through
 * checkLogin, which opens login with a request code so the step can resume afterwards.
 */
package com.lordarex.hbnews.cardshare;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.appwall.request.auth.MartianPlaymyAppwallParams;
import com.lordarex.appwall.request.auth.MartianPlayxianAppwallParams;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.adapter.CheckinAdapter;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.activity.MartianAlipayMissionActivity;
import com.lordarex.hbnews.activity.MartianInitMissionActivity;
import com.lordarex.hbnews.activity.MartianInviteFriendActivity;
import com.lordarex.hbnews.activity.MartianMasterActivity;
import com.lordarex.hbnews.activity.MartianMoneyIncomeActivity;
import com.lordarex.hbnews.activity.MartianQuestionActivity;
import com.lordarex.hbnews.activity.MartianRedpaperCardActivity;
import com.lordarex.hbnews.activity.MartianWeixinFansActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.MissionItem;
import com.lordarex.hbnews.dialog.DialogHelper;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.hbnews.libnews.activity.MartianNewsPushListActivity;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.BaseFragment;
import com.lordarex.libmars.widget.CountdownTextView;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.response.CheckinInfo;
import com.lordarex.rpcard.response.RPActivity;
import com.lordarex.rpcard.response.RPActivityList;
import com.lordarex.rpcard.response.WithdrawMissionMoney;
import com.lordarex.rpcard.ui.TipsTextSwitcher;
import com.sdk.searchsdk.DKSearch;
import com.sdk.searchsdk.SearchActivity;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Random;

import ml.sd.ugt.wall.WallConfig;
import ml.sd.ugt.wall.WallManager;
import ml.sd.ugt.wall.lite.LiteWallManager;

public class MissionCenterFragment extends BaseFragment implements View.OnClickListener {

  private View alipayViewWhole;
  private View alipayView;
  private TextView alipayHintDesc;
  private TextView alipayTitle;
  private TextView alipayDesc;
  private ImageView alipayLoadmore;
  private View alipayHint;
  private TextView alipayHintGrab;

  private View playmiViewWhole;
  private View playmiView;
  private TextView playmiDesc;
  private ImageView playmiBonus;
  private ImageView playmiLoadmore;
  private View playmiHint;
  private TextView playmiHintGrab;

  private View playmyViewWhole;
  private View playmyView;
  private TextView playmyDesc;
  private ImageView playmyBonus;
  private ImageView playmyLoadmore;
  private View playmyHint;
  private TextView playmyHintGrab;

  private View withdrawView;
  private TextView withdrawDesc;
  private ImageView withdrawBonus;
  private ImageView withdrawLoadmore;
  private View withdrawHint;
  private TextView withdrawHintGrab;

  private View freshView;
  TextView freshDesc;
  ImageView freshBonus;
  ImageView freshLoadmore;
  View freshHint;
  TextView freshHintGrab;

  View newsViewWhole;
  private View newsView;
  TextView newsDesc;
  CountdownTextView newsCountdown;
  ImageView newsBonus;
  ImageView newsLoadmore;
  View newsHint;
  TextView newsHintGrab;
  /**
   * Null until the news double-coins privilege is known to be held; grabNewsDouble sends a request
   * only while it is null, and shows a toast once it is set.
   */
  Integer newsDoubleCoinsId;

  View videoViewWhole;
  private View videoView;
  TextView videoDesc;
  CountdownTextView videoCountdown;
  ImageView videoBonus;
  ImageView videoLoadmore;
  View videoHint;
  TextView videoHintGrab;
  /**
   * Same role as newsDoubleCoinsId, but for the video card; grabVideoDouble checks it before
   * sending a request.
   */
  Integer doubleDoubleCoinsId;

  private View masterViewWhole;
  private View masterView;
  private TextView masterDesc;
  private ImageView masterBonus;
  private ImageView masterLoadmore;
  private View masterHint;
  private TextView masterHintGrab;

  private LinearLayout dailyMissionLayout;

  private View recommendContainer;
  private LinearLayout recommendLayout;
  private View recommendContainerFresh;
  private LinearLayout recommendLayoutFresh;

  View tipsView;
  TipsTextSwitcher tipsSwitcher;
  private LinearLayout tipsLayout;

  private LayoutInflater layoutInflater;
  private MissionItem missionItem;
  /**
   * Read by updateWmWithdraw and showAlipayWithdrawHint; while it is null, or its money is 0 or
   * less, the WeChat withdraw card stays hidden and the hint dialog is not shown.
   */
  WithdrawMissionMoney withdrawMissionMoney;

  /**
   * Pool that pickAppTask and pickFreshAppTask draw from; each pick removes its entry, so the pool
   * shrinks by one per pick and never hands out the same entry twice.
   */
  AppTaskList appTaskList;
  AppTask appTask;
  AppTask freshAppTask;

  String[] tipsTexts;
  GridView missionGridView;
  CheckinAdapter adapter;

  TextView signBonusText;
  TextView signHintText;
  Button signButton;
  CheckinInfo checkinInfo;

  private ImageView guideView;
  private ScrollView scrollView;

  private View withdrawViewWhole;
  private View alipayWithdrawView;
  private TextView alipayWithdrawHintDesc;
  private TextView alipayWithdrawTitle;
  private TextView alipayWithdrawDesc;
  private ImageView alipayWithdrawLoadmore;
  private View alipayWithdrawHint;
  private TextView alipayWithdrawHintGrab;
  /**
   * The expanded flags below only change when an update method is called with toggle true; calls
   * with false redraw the card but keep the panel state.
   */
  private boolean alipayWithdrawExpanded = false;

  private View wmViewWhole;
  private View wmView;
  private TextView wmHintDesc;
  private TextView wmTitle;
  private TextView wmDesc;
  private ImageView wmLoadmore;
  private View wmHintView;
  private TextView wmHintGrab;
  private boolean wmHintExpanded = false;

  private boolean alipayHintExpanded = false;
  private boolean playmiHintExpanded = false;
  private boolean playmyHintExpanded = false;

  private boolean withdrawHintOpened = false;

  boolean fresh = false;
  boolean video = false;
  boolean master = false;

  private boolean masterExpanded = false;

  public RxManager rxManager;

  /**
   * Shared by the two pick methods for choosing random list positions.
   */
  Random random = new Random();

  public static MissionCenterFragment newInstance() {
    return new MissionCenterFragment();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so layout params on the root of the layout file are not applied
    // against the container.
    View view = inflater.inflate(R.layout.martian_fragment_mission_center, null);
    missionGridView = (GridView) view.findViewById(R.id.mc_gridView);

    signBonusText = (TextView) view.findViewById(R.id.mc_sign_bonus);
    signHintText = (TextView) view.findViewById(R.id.mc_sign_hint);
    signButton = (Button) view.findViewById(R.id.mc_sign);
    signButton.setOnClickListener(this);

    guideView = (ImageView) view.findViewById(R.id.mc_guide);
    guideView.setOnClickListener(this);

    withdrawViewWhole = view.findViewById(R.id.mc_alipay_withdraw_view_whole);
    alipayWithdrawView = view.findViewById(R.id.mc_alipay_withdraw_view);
    alipayWithdrawView.setOnClickListener(this);
    alipayWithdrawTitle = (TextView) view.findViewById(R.id.mc_alipay_withdraw_title);
    alipayWithdrawHintDesc = (TextView) view.findViewById(R.id.mc_alipay_withdraw_hint_desc);
    alipayWithdrawDesc = (TextView) view.findViewById(R.id.mc_alipay_withdraw_desc);
    alipayWithdrawLoadmore = (ImageView) view.findViewById(R.id.mc_alipay_withdraw_loadmore);
    alipayWithdrawLoadmore.setOnClickListener(this);
    alipayWithdrawHint = view.findViewById(R.id.mc_alipay_withdraw_hint);
    alipayWithdrawHintGrab = (TextView) view.findViewById(R.id.mc_alipay_withdraw_hint_grab);
    alipayWithdrawHintGrab.setOnClickListener(this);
    // Each update call comes after its card's views are looked up, because the update methods
    // write to those fields straight away.
    updateAlipayWithdraw(false);

    wmViewWhole = view.findViewById(R.id.mc_wm_view_whole);
    wmView = view.findViewById(R.id.mc_wm_view);
    wmView.setOnClickListener(this);
    wmTitle = (TextView) view.findViewById(R.id.mc_wm_title);
    wmHintDesc = (TextView) view.findViewById(R.id.mc_wm_hint_desc);
    wmDesc = (TextView) view.findViewById(R.id.mc_wm_desc);
    wmLoadmore = (ImageView) view.findViewById(R.id.mc_wm_loadmore);
    wmLoadmore.setOnClickListener(this);
    wmHintView = view.findViewById(R.id.mc_wm_hint);
    wmHintGrab = (TextView) view.findViewById(R.id.mc_wm_hint_grab);
    wmHintGrab.setOnClickListener(this);
    updateWmWithdraw(false);

    alipayViewWhole = view.findViewById(R.id.mc_alipay_view_whole);
    alipayView = view.findViewById(R.id.mc_alipay_view);
    alipayView.setOnClickListener(this);
    alipayTitle = (TextView) view.findViewById(R.id.mc_alipay_title);
    alipayHintDesc = (TextView) view.findViewById(R.id.mc_alipay_hint_desc);
    alipayDesc = (TextView) view.findViewById(R.id.mc_alipay_desc);
    alipayLoadmore = (ImageView) view.findViewById(R.id.mc_alipay_loadmore);
    alipayLoadmore.setOnClickListener(this);
    alipayHint = view.findViewById(R.id.mc_alipay_hint);
    alipayHintGrab = (TextView) view.findViewById(R.id.mc_alipay_hint_grab);
    alipayHintGrab.setOnClickListener(this);
    updateAlipayView(false);

    playmiViewWhole = view.findViewById(R.id.mc_playmi_view_whole);
    playmiView = view.findViewById(R.id.mc_playmi_view);
    playmiView.setOnClickListener(this);
    playmiDesc = (TextView) view.findViewById(R.id.mc_playmi_desc);
    playmiBonus = (ImageView) view.findViewById(R.id.mc_playmi_bonus);
    playmiLoadmore = (ImageView) view.findViewById(R.id.mc_playmi_loadmore);
    playmiLoadmore.setOnClickListener(this);
    playmiHint = view.findViewById(R.id.mc_playmi_hint);
    playmiHintGrab = (TextView) view.findViewById(R.id.mc_playmi_hint_grab);
    playmiHintGrab.setOnClickListener(this);
    updatePlaymiView(false);

    playmyViewWhole = view.findViewById(R.id.mc_playmy_view_whole);
    playmyView = view.findViewById(R.id.mc_playmy_view);
    playmyView.setOnClickListener(this);
    playmyDesc = (TextView) view.findViewById(R.id.mc_playmy_desc);
    playmyBonus = (ImageView) view.findViewById(R.id.mc_playmy_bonus);
    playmyLoadmore = (ImageView) view.findViewById(R.id.mc_playmy_loadmore);
    playmyLoadmore.setOnClickListener(this);
    playmyHint = view.findViewById(R.id.mc_playmy_hint);
    playmyHintGrab = (TextView) view.findViewById(R.id.mc_playmy_hint_grab);
    playmyHintGrab.setOnClickListener(this);
    updatePlaymyView(false);

    withdrawView = view.findViewById(R.id.mc_withdraw_view);
    withdrawView.setOnClickListener(this);
    withdrawDesc = (TextView) view.findViewById(R.id.mc_withdraw_desc);
    // The remaining quota shown is a random number between 1000 and 2999
    Random random = new Random();
    int remainingCount = 1000 + random.nextInt(2000);
    withdrawDesc.setText("剩余" + remainingCount + "份");
    withdrawBonus = (ImageView) view.findViewById(R.id.mc_withdraw_bonus);
    withdrawLoadmore = (ImageView) view.findViewById(R.id.mc_withdraw_loadmore);
    withdrawHint = view.findViewById(R.id.mc_withdraw_hint);
    withdrawHintGrab = (TextView) view.findViewById(R.id.mc_withdraw_hint_grab);
    withdrawHintGrab.setOnClickListener(this);
    updateWithdrawView(false);

    freshView = view.findViewById(R.id.mc_fresh_view);
    freshView.setOnClickListener(this);
    freshDesc = (TextView) view.findViewById(R.id.mc_fresh_desc);
    freshBonus = (ImageView) view.findViewById(R.id.mc_fresh_bonus);
    freshLoadmore = (ImageView) view.findViewById(R.id.mc_fresh_loadmore);
    freshHint = view.findViewById(R.id.mc_fresh_hint);
    freshHintGrab = (TextView) view.findViewById(R.id.mc_fresh_hint_grab);
    freshHintGrab.setOnClickListener(this);
    updateFreshView(false);

    newsViewWhole = view.findViewById(R.id.mc_news_view_whole);
    newsView = view.findViewById(R.id.mc_news_view);
    newsView.setOnClickListener(this);
    newsDesc = (TextView) view.findViewById(R.id.mc_news_desc);
    newsCountdown = (CountdownTextView) view.findViewById(R.id.mc_news_countdown);
    // A finish listener is set on the news and video countdowns, but their cards are not drawn
    // here; updateNewsView and updateVideoView draw them when called later.
    newsCountdown.setOnCountDownFinishListener(new CountdownFinishListener(this));
    newsBonus = (ImageView) view.findViewById(R.id.mc_news_bonus);
    newsLoadmore = (ImageView) view.findViewById(R.id.mc_news_loadmore);
    newsHint = view.findViewById(R.id.mc_news_hint);
    newsHintGrab = (TextView) view.findViewById(R.id.mc_news_hint_grab);
    newsHintGrab.setOnClickListener(this);

    videoViewWhole = view.findViewById(R.id.mc_video_view_whole);
    videoView = view.findViewById(R.id.mc_video_view);
    videoView.setOnClickListener(this);
    videoDesc = (TextView) view.findViewById(R.id.mc_video_desc);
    videoCountdown = (CountdownTextView) view.findViewById(R.id.mc_video_countdown);
    videoCountdown.setOnCountDownFinishListener(new CountdownFinishListener2(this));
    videoBonus = (ImageView) view.findViewById(R.id.mc_video_bonus);
    videoLoadmore = (ImageView) view.findViewById(R.id.mc_video_loadmore);
    videoHint = view.findViewById(R.id.mc_video_hint);
    videoHintGrab = (TextView) view.findViewById(R.id.mc_video_hint_grab);
    videoHintGrab.setOnClickListener(this);

    // Reloads the double-coins state only when an account is present; logged-out users see the
    // cards without account data.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      loadMasterInfo();
    }
    masterViewWhole = view.findViewById(R.id.mc_master_view_whole);
    masterView = view.findViewById(R.id.mc_master_view);
    masterView.setOnClickListener(this);
    masterDesc = (TextView) view.findViewById(R.id.mc_master_desc);
    masterBonus = (ImageView) view.findViewById(R.id.mc_master_bonus);
    masterLoadmore = (ImageView) view.findViewById(R.id.mc_master_loadmore);
    masterHint = view.findViewById(R.id.mc_master_hint);
    masterHintGrab = (TextView) view.findViewById(R.id.mc_master_hint_grab);
    masterHintGrab.setOnClickListener(this);


    dailyMissionLayout = (LinearLayout) view.findViewById(R.id.mc_dairly_mission_view);
    // Gets the inflater as a parameter because the layoutInflater field is not assigned until a
    // few lines later.
    addDailyMissions(inflater);

    scrollView = (ScrollView) view.findViewById(R.id.mc_scrollView);

    // Must be set before updateRecommendLayout: fillMissionLayout returns without adding anything
    // while layoutInflater is null.
    layoutInflater = inflater;
    recommendContainer = view.findViewById(R.id.mc_recommend_layout);
    recommendLayout = (LinearLayout) view.findViewById(R.id.mc_recommend_view);
    recommendContainerFresh = view.findViewById(R.id.mc_recommend_layout_fresh);
    recommendLayoutFresh = (LinearLayout) view.findViewById(R.id.mc_recommend_view_fresh);

    updateRecommendLayout();

    // The ads request starts with no login check; the check-in and double-coins loads below need
    // an account.
    loadTuiaShareAds();
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      loadCheckinInfo();
      loadMasterInfo();
    }

    tipsView = view.findViewById(R.id.martian_tips_view);
    tipsSwitcher = (TipsTextSwitcher) view.findViewById(R.id.tipsTextSwitcher);
    tipsSwitcher.setCallback(new TipsSwitchListener(this));
    loadTipsTexts();

    // Created last and cleared in onDestroyView, so the UPDATE_INIT_MISSION subscription lasts
    // only as long as this view hierarchy.
    rxManager = new RxManager();
    rxManager.on("UPDATE_INIT_MISSION", new WithdrawMissionMoneyCallback(this));

    return view;
  }

  @Override
  public void onDestroyView() {
    // The null check covers a view torn down before onCreateView reached the line that creates
    // rxManager.
    if (rxManager != null) {
      rxManager.clear();
    }
    super.onDestroyView();
  }

  /**
   * Shows the withdraw hint dialog only when all five checks pass: WeChat withdraw is enabled, the
   * user is logged in, the mission money is known and positive, and the preference flag
   * "FRESH_WITHDRAW:" plus the mission level is set. For example, level 2 needs the flag
   * "FRESH_WITHDRAW:2"; without it the method returns and nothing is shown.
   */
  public void showAlipayWithdrawHint() {
    if (!MartianConfigSingleton.getInstance().isWeixinWithdrawEnabled() || !MartianConfigSingleton.getInstance().isRpLoggedIn() || withdrawMissionMoney == null || withdrawMissionMoney.getMoney() <= 0 || !MartianConfigSingleton.getInstance().hasPrefFlag("FRESH_WITHDRAW:" + withdrawMissionMoney.getLevel())) {
      return;
    }
    Dialogs.showWithdrawHintDialog(getHostActivity(), signButton, MoneyFormatter.formatMoney(withdrawMissionMoney.getMoney()), new InitMissionLoginCallback(this));
  }

  @Override
  public void onClick(View v) {
    // Clicks for most cards land here, switched on the view id. Taps on a card's body mostly
    // expand or collapse its hint, while taps on the grab button start the action itself.
    switch (v.getId()) {
      case R.id.mc_sign:
        // Sends the user to login with request code 100 and stops; the host later calls
        // onAccountBound to finish the check-in.
        if (!checkLogin(100)) {
          break;
        }
        // Picks one of three outcomes: already checked in today gives a toast; a -1 entry in the
        // coins list at today's day index opens the bonus dialog; anything else checks in. For
        // example, with checkinDays 3 and coinsList[3] equal to -1, the bonus dialog is shown
        // instead of checking in.
        if (checkinInfo != null) {
          if (checkinInfo.getCheckinToday()) {
            getHostActivity().showToast("今日已签到");
          } else if (checkinInfo.getCoinsList() != null && checkinInfo.getCoinsList().get(checkinInfo.getCheckinDays()) == -1) {
            showCheckinBonusDialog();
          } else {
            doCheckin();
          }
        } else {
          // No check-in data is loaded yet, so this starts a reload and tells the user the data
          // could not be fetched; the next tap can use the loaded data.
          loadCheckinInfo();
          getHostActivity().showToast("获取签到信息失败");
        }
        break;

      case R.id.mc_guide:
        getHostActivity().startActivity(MartianQuestionActivity.class);
        break;

      case R.id.mc_alipay_withdraw_view:
        if (checkLogin(10001)) {
          updateAlipayWithdraw(true);
        }
        break;

      case R.id.mc_alipay_withdraw_hint_grab:
        getHostActivity().startActivity(MartianAlipayMissionActivity.class);
        break;

      case R.id.mc_wm_view:
        // When the stored count for this card is above 2 and the hint is collapsed, the first tap
        // opens the mission screen directly. At a count of 2 or less the tap only expands the
        // hint. Request code 108 matches the one used by the grab button and by mission action -1.
        if (MartianConfigSingleton.getInstance().getCountPref("withdraw_mission") > 2 && !wmHintExpanded) {
          getHostActivity().startActivityForResult(MartianInitMissionActivity.class, 108);
        } else {
          updateWmWithdraw(true);
        }
        break;

      case R.id.mc_wm_loadmore:
        updateWmWithdraw(true);
        break;

      case R.id.mc_wm_hint_grab:
        if (checkLogin(108)) {
          getHostActivity().startActivityForResult(MartianInitMissionActivity.class, 108);
        }
        break;

      case R.id.mc_alipay_view:
        updateAlipayView(true);
        break;

      case R.id.mc_alipay_hint_grab:
        WebViewActivity.startWebViewActivity(getHostActivity(), MartianConfigSingleton.getInstance().remoteConfig.getConfig().alipayActivityUrl, false);
        break;

      case R.id.mc_playmy_view:
        // Same rule as the WeChat withdraw card: a count above 2 with the hint collapsed opens the
        // app wall at once, and otherwise the tap toggles the hint.
        if (MartianConfigSingleton.getInstance().getCountPref("playmy") > 2 && !playmyHintExpanded) {
          openPlaymyAppwall();
        } else {
          updatePlaymyView(true);
        }
        break;
      case R.id.mc_playmy_loadmore:
        updatePlaymyView(true);
        break;
      case R.id.mc_playmy_hint_grab:
        openPlaymyAppwall();
        break;

      case R.id.mc_playmi_view:
        // Uses the lite wall setup before opening the fans screen; if the user is logged out,
        // initShareSdkLite does nothing but the screen still opens.
        if (MartianConfigSingleton.getInstance().getCountPref("playmi") > 2 && !playmiHintExpanded) {
          initShareSdkLite();
          getHostActivity().startActivity(MartianWeixinFansActivity.class);
        } else {
          updatePlaymiView(true);
        }
        break;
      case R.id.mc_playmi_loadmore:
        updatePlaymiView(true);
        break;
      case R.id.mc_playmi_hint_grab:
        if (checkLogin(10001)) {
          initShareSdkLite();
          getHostActivity().startActivity(MartianWeixinFansActivity.class);
        }
        break;

      case R.id.mc_withdraw_view:
        updateWithdrawView(true);
        break;

      case R.id.mc_withdraw_hint_grab:
        showFreshWithdrawDialog();
        break;

      case R.id.mc_fresh_view:
        updateFreshView(true);
        break;
      case R.id.mc_fresh_hint_grab:
        // A logged-out user always gets the grab dialog, whose button then shows the login
        // variant. A logged-in user gets it only while the account's fresh red-paper value is
        // above 0; a null account is treated as already claimed.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
          showFreshGrabDialog();
        } else {
          MartianRPAccount account = MartianConfigSingleton.getInstance().rpAuthManager.getAccount();
          if (account == null || account.getFreshRedpaper() <= 0) {
            getHostActivity().showToast("新手红包已领取");
          } else {
            showFreshGrabDialog();
          }
        }
        break;

      case R.id.mc_news_view:
        updateNewsView(true);
        break;

      case R.id.mc_news_hint_grab:
        grabNewsDouble();
        break;

      case R.id.mc_video_view:
        updateVideoView(true);
        break;

      case R.id.mc_video_hint_grab:
        grabVideoDouble();
        break;

      case R.id.mc_master_view:
        updateMasterView(true);
        break;

      case R.id.mc_master_hint_grab:
        if (checkLogin(110)) {
          startActivity(MartianMasterActivity.class);
        }
        break;

      default:
        break;
    }
  }

  /**
   * Raises the withdraw privilege level to 2 before showing the dialog, so any later call takes
   * the already-claimed branch. updateWithdrawView(false) redraws the card as claimed without
   * changing its expanded state.
   */
  public void showFreshWithdrawDialog() {
    if (!checkLogin(101)) {
      return;
    }
    if (MartianConfigSingleton.getInstance().getWithdrawVip() < 2) {
      MartianConfigSingleton.getInstance().setWithdrawVip(2);
      updateWithdrawView(false);
      Dialogs.showOneOptionsDialog(getHostActivity(), signButton, "恭喜您", "获得永久特权", "0.1元起提现秒到账", "查看赚钱攻略", new WithdrawHelpCallback(this));
    } else {
      getHostActivity().showToast("特权已领取");
      updateWithdrawView(false);
    }
  }

  /**
   * Returns true when logged in. Otherwise it starts login for a result with the given action code
   * and returns false, so every caller must stop when it gets false. The code tells the host which
   * step to resume, as in 100 for check-in or 110 for the master card.
   */
  public boolean checkLogin(int action) {
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLoginForResult(getHostActivity(), action);
      showToast("请先登录");
      return false;
    }
    return true;
  }

  /**
   * The toggle runs before the visibility check, so the hint state flips even while
   * isMasterEnabled hides the whole card.
   */
  public void updateMasterView(boolean toggle) {
    if (toggle) {
      masterExpanded = !masterExpanded;
      if (masterExpanded) {
        masterLoadmore.setImageResource(R.drawable.loan_more_vertical);
        masterHint.setVisibility(View.VISIBLE);
      } else {
        masterLoadmore.setImageResource(R.drawable.loan_more);
        masterHint.setVisibility(View.GONE);
      }
    }
    if (!MartianConfigSingleton.getInstance().isMasterEnabled()) {
      masterViewWhole.setVisibility(View.GONE);
    } else {
      masterViewWhole.setVisibility(View.VISIBLE);
    }
  }

  public void updateAlipayWithdraw(boolean toggle) {
    // The null check lets this run before onCreateView has found the card's views.
    if (withdrawViewWhole != null) {
      int withdrawMoney = MartianConfigSingleton.getInstance().getAlipayWithdrawMoney();
      // A withdraw amount of 0 or less hides the whole card; otherwise all three texts are rebuilt
      // from the amount through MoneyFormatter, so they always match the configured value.
      if (withdrawMoney > 0) {
        withdrawViewWhole.setVisibility(View.VISIBLE);
        alipayWithdrawTitle.setText("秒提"
            + MoneyFormatter.formatMoney(withdrawMoney) + "元到支付宝");
        alipayWithdrawDesc.setText("+" + MoneyFormatter.formatMoney(withdrawMoney)+ "元");
        alipayWithdrawHintDesc.setText("首次在支付宝手机客户端注册或登录的用户可以秒提"
            + MoneyFormatter.formatMoney(withdrawMoney) + "元现金红包，同时可以获得支付宝内10元新手红包奖励");

        if (toggle) {
          alipayWithdrawExpanded = !alipayWithdrawExpanded;
          if (alipayWithdrawExpanded) {
            alipayWithdrawLoadmore.setImageResource(R.drawable.loan_more_vertical);
            alipayWithdrawHint.setVisibility(View.VISIBLE);
          } else {
            alipayWithdrawLoadmore.setImageResource(R.drawable.loan_more);
            alipayWithdrawHint.setVisibility(View.GONE);
          }
        }
      } else {
        withdrawViewWhole.setVisibility(View.GONE);
      }
    }
  }

  public void updateWmWithdraw(boolean toggle) {
    if (wmViewWhole != null) {
      // Visible only when the mission money is known and positive and WeChat withdraw is enabled.
      // The toggle is ignored while the card is hidden, so wmHintExpanded does not change then.
      if (withdrawMissionMoney == null || withdrawMissionMoney.getMoney() <= 0 || !MartianConfigSingleton.getInstance().isWeixinWithdrawEnabled()) {
        wmViewWhole.setVisibility(View.GONE);
      } else {
        wmViewWhole.setVisibility(View.VISIBLE);
        wmTitle.setText("秒提"
            + MoneyFormatter.formatMoney(withdrawMissionMoney.getMoney()) + "元到微信");
        wmDesc.setText("+" + MoneyFormatter.formatMoney(withdrawMissionMoney.getMoney())+ "元");
        wmHintDesc.setText("完成指定任务，即可秒提"
            + MoneyFormatter.formatMoney(withdrawMissionMoney.getMoney()) + "元到微信钱包");

        if (toggle) {
          wmHintExpanded = !wmHintExpanded;
          if (wmHintExpanded) {
            wmLoadmore.setImageResource(R.drawable.loan_more_vertical);
            wmHintView.setVisibility(View.VISIBLE);
          } else {
            wmLoadmore.setImageResource(R.drawable.loan_more);
            wmHintView.setVisibility(View.GONE);
          }
        }
      }
    }
  }

  public void updateAlipayView(boolean toggle) {
    if (toggle) {
      alipayHintExpanded = !alipayHintExpanded;
      if (alipayHintExpanded) {
        alipayLoadmore.setImageResource(R.drawable.loan_more_vertical);
        alipayHint.setVisibility(View.VISIBLE);
      } else {
        alipayLoadmore.setImageResource(R.drawable.loan_more);
        alipayHint.setVisibility(View.GONE);
      }
    }
    // Hidden when the red-paper amount is 0 or less, or when the activity URL is empty; that URL
    // is what the grab button opens, so a visible card always has a target. The amount is written
    // as its raw number, not passed through MoneyFormatter as the withdraw cards do.
    if (MartianConfigSingleton.getInstance().getAlipayMoney() <= 0 || StringUtils.isEmpty(MartianConfigSingleton.getInstance().remoteConfig.getConfig().alipayActivityUrl)) {
      alipayViewWhole.setVisibility(View.GONE);
    } else {
      alipayViewWhole.setVisibility(View.VISIBLE);
      alipayTitle.setText("领支付宝" + MartianConfigSingleton.getInstance().getAlipayMoney() +"元红包");
      alipayDesc.setText("+" + MartianConfigSingleton.getInstance().getAlipayMoney() +"元");
      alipayHintDesc.setText("首次在支付宝手机客户端注册或登录的用户可以获得" + MartianConfigSingleton.getInstance().getAlipayMoney() +"元现金红包");
    }
  }

  public void updatePlaymiView(boolean toggle) {
    // playmiHint guards the whole method, so calls made before the views are found do nothing,
    // including the toggle.
    if (playmiHint != null) {
      if (toggle) {
        playmiHintExpanded = !playmiHintExpanded;
        if (playmiHintExpanded) {
          playmiLoadmore.setImageResource(R.drawable.loan_more_vertical);
          playmiHint.setVisibility(View.VISIBLE);
        } else {
          playmiLoadmore.setImageResource(R.drawable.loan_more);
          playmiHint.setVisibility(View.GONE);
        }
      }
      if (!MartianConfigSingleton.getInstance().isWeixinFansEnabled()) {
        playmiViewWhole.setVisibility(View.GONE);
      } else {
        playmiViewWhole.setVisibility(View.VISIBLE);
      }
    }
  }

  public void updatePlaymyView(boolean toggle) {
    if (toggle) {
      playmyHintExpanded = !playmyHintExpanded;
      if (playmyHintExpanded) {
        playmyLoadmore.setImageResource(R.drawable.loan_more_vertical);
        playmyHint.setVisibility(View.VISIBLE);
      } else {
        playmyLoadmore.setImageResource(R.drawable.loan_more);
        playmyHint.setVisibility(View.GONE);
      }
    }
    if (!MartianConfigSingleton.getInstance().isPlaymyEligible()) {
      playmyViewWhole.setVisibility(View.GONE);
    } else {
      playmyViewWhole.setVisibility(View.VISIBLE);
    }
  }

  public void updateWithdrawView(boolean toggle) {
    // Returns early when the fragment has no host or its views are not yet found, because both are
    // needed for the redraw.
    if (getHostActivity() == null || withdrawHint == null) {
      return;
    }
    if (toggle) {
      withdrawHintOpened = !withdrawHintOpened;
      if (withdrawHintOpened) {
        withdrawLoadmore.setImageResource(R.drawable.loan_more_vertical);
        withdrawHint.setVisibility(View.VISIBLE);
      } else {
        withdrawLoadmore.setImageResource(R.drawable.loan_more);
        withdrawHint.setVisibility(View.GONE);
      }
    }

    // Level 2 or higher draws the claimed state: the remaining-count text is hidden, the button
    // turns grey, and the icon shows as finished. Below 2 the red button and VIP icon are drawn
    // instead.
    if (MartianConfigSingleton.getInstance().getWithdrawVip() >= 2) {
      withdrawDesc.setVisibility(View.GONE);
      withdrawHintGrab.setText("已领取");
      withdrawHintGrab.setBackgroundResource(R.drawable.border_button_grey);
      withdrawBonus.setImageResource(R.drawable.martian_ic_finish);
    } else {
      withdrawDesc.setVisibility(View.VISIBLE);
      withdrawHintGrab.setText("立即领取");
      withdrawHintGrab.setBackgroundResource(R.drawable.border_button_red);
      withdrawBonus.setImageResource(R.drawable.martian_icon_vip);
    }
  }

  public void updateFreshView(boolean toggle) {
    // The redraw is posted to the UI thread, so background callbacks can ask for it too; it is
    // skipped while the host is missing or finishing.
    if (freshLoadmore == null || getHostActivity() == null || getHostActivity().isFinishing()) {
      return;
    }
    getHostActivity().runOnUiThread(new FreshTaskViewUpdater(this, toggle));
  }

  public void loadMasterInfo() {
    // Starts the double-coins state request, run in parallel with the other loads started in
    // onCreateView.
    new FreshTaskInfoCallback(this, getHostActivity()).executeParallel();
  }

  public void grabNewsDouble() {
    if (!checkLogin(102)) {
      return;
    }
    // The request code 102 matches onBatteryReplenished, which calls this again after login.
    if (newsDoubleCoinsId == null) {
      new LeftTimeCallback2(this, getHostActivity()).executeParallel();
    } else {
      getHostActivity().showToast("双倍奖励特权已领取");
    }
  }

  public void grabVideoDouble() {
    if (!checkLogin(103)) {
      return;
    }
    // The request code 103 matches onHeaderShared, which calls this again after login.
    if (doubleDoubleCoinsId == null) {
      new LeftTimeCallback(this, getHostActivity()).executeParallel();
    } else {
      getHostActivity().showToast("双倍奖励特权已领取");
    }
  }

  public void updateNewsView(boolean toggle) {
    // Both the news and video redraws are posted to the UI thread, so calls from background
    // callbacks reach the views on the right thread.
    if (getHostActivity() == null || getHostActivity().isFinishing()) {
      return;
    }
    getHostActivity().runOnUiThread(new LoanStateRunnable(this, toggle));
  }

  public void updateVideoView(boolean toggle) {
    if (getHostActivity() == null || getHostActivity().isFinishing()) {
      return;
    }
    getHostActivity().runOnUiThread(new LoanStateRunnableAlt(this, toggle));
  }

  /**
   * The account may have changed (a login or a finished screen): reloads the check-in and the
   * double-coins state and redraws the cards that read the account.
   */
  public void refreshAccount() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      loadCheckinInfo();
      loadMasterInfo();
    }
    // These two redraws run even when logged out, so the fresh and withdraw cards drop any earlier
    // account state.
    updateFreshView(false);
    updateWithdrawView(false);
  }

  /**
   * The login asked for by the check-in button (100) came back: checks in.
   */
  public void onAccountBound() {
    doCheckin();
  }

  /**
   * The login asked for by the withdraw privilege (101) came back: claims it.
   */
  public void onInviterBound() {
    showFreshWithdrawDialog();
  }

  /**
   * The login asked for by the news double coins (102) came back: starts it.
   */
  public void onBatteryReplenished() {
    grabNewsDouble();
  }

  /**
   * The login asked for by the video double coins (103) came back: starts it.
   */
  public void onHeaderShared() {
    grabVideoDouble();
  }

  public void loadCheckinInfo() {
    // Runs the check-in info request in parallel; the onClick sign branch also calls this when the
    // data is missing.
    new CheckinCallback(this, getHostActivity()).executeParallel();
  }

  public void refreshMissionList() {
    if (getHostActivity() == null || getHostActivity().isFinishing()) {
      return;
    }
    // Skips while the host is gone or finishing; otherwise the check-in views are redrawn on the
    // UI thread.
    getHostActivity().runOnUiThread(new CheckinViewUpdater(this));
  }

  /**
   * Returns font-tag markup, not plain text: text is drawn yellow, bold and big between the header
   * and the coins word. For example, formatCoinsText("+", "50") gives "+<font
   * color='yellow'><b><big>50</big></b></font> 金币".
   */
  public String formatCoinsText(String header, String text) {
    return header +"<font color='yellow'><b><big>"
        + text + "</big></b></font> 金币";
  }

  /**
   * Highlights three values in the same markup style. For example, days "3", dayTarget "7" and
   * coins "100" produce a sentence in which 3, 7 and 100 each appear yellow, bold and big.
   */
  public String formatCheckinText(String days, String dayTarget, String coins) {
    return "已累计签到 <font color='yellow'><b><big>"
            + days + "</big></b></font>天,签满<font color='yellow'><b><big>"
            + dayTarget + "</big></b></font>天送<font color='yellow'><b><big>"
            + coins + "</big></b></font>金币";
  }


  public void doCheckin() {
    // Checks login again because onAccountBound calls this directly after a login result, and the
    // login may not have completed.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      new CheckinCallback2(this, getHostActivity()).executeParallel();
    }
  }

  public void showCheckinBonusDialog() {
    DialogHelper.showGrabPopup(getHostActivity(), new GrabClickListener(this));
  }

  public void showFreshGrabDialog() {
    View dialogView = getHostActivity().getLayoutInflater().inflate(R.layout.popupwindow_freshgrab_wxbackground, null);
    ImageView closeView = (ImageView)dialogView.findViewById(R.id.rd_close);
    ImageView grabView = (ImageView)dialogView.findViewById(R.id.rd_grab);
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      grabView.setImageResource(R.drawable.button_grab);
    } else {
      grabView.setImageResource(R.drawable.button_logingrab);
    }

    // The dialog ignores the back key but closes on an outside touch. The listeners are attached
    // after show() and get the dialog, so they can dismiss it.
    Dialog dialog = DialogBuilder.create(getHostActivity()).setView(dialogView)
        .setCancelable(false).setCanceledOnTouchOutside(true).show();
    closeView.setOnClickListener(new DialogDismissClickListener(this, dialog));
    grabView.setOnClickListener(new GrabRedpaperClickListener(this, dialog));
  }

  public void showFreshGrabedDialog(String moneyStr) {

    View dialogView = getHostActivity().getLayoutInflater()
        .inflate(R.layout.popupwindow_freshgrabed_background, null);
    ImageView closeView = (ImageView)dialogView.findViewById(R.id.rd_close);
    ImageView grabView = (ImageView)dialogView.findViewById(R.id.rd_grab);

    // Sizes passed to MoneyFormatter.format for the highlighted part and the small part of the
    // money text.
    int highlightedTextSize = 24;
    int tinyTextSize = 14;
    TextView moneyView = (TextView)dialogView.findViewById(R.id.grab_money);
    moneyView.setText(MoneyFormatter.format(moneyStr, highlightedTextSize, tinyTextSize));

    Dialog dialog = DialogBuilder.create(getHostActivity()).setView(dialogView)
        .setCancelable(false).setCanceledOnTouchOutside(true).show();
    closeView.setOnClickListener(new DialogCloseClickListener(this, dialog));
    grabView.setOnClickListener(new IncomeOpenClickListener(this, dialog));
  }

  public void grabCoins(MissionCallback missionCallback) {
    // A logged-out user gets a plain login with no request code, so the grab does not resume after
    // login; the callback runs only on the logged-in path.
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      LoginLauncher.launchLogin(getHostActivity());
    } else {
      new GrabCoinsCallback(this, getHostActivity(), missionCallback).executeParallel();
    }
  }

  /**
   * Result contract for grabCoins: onGrabSuccess gets the grab info, and onGrabError gets the
   * failure result.
   */
  public interface MissionCallback {
    public void onGrabSuccess(MartianGrabCoins grabInfo);
    public void onGrabError(ErrorResult result);
  }

  public void addDailyMissions(LayoutInflater inflater) {
    // Returns early if the layout already has any child, so a repeated call adds no duplicate
    // daily missions.
    if (dailyMissionLayout != null && dailyMissionLayout.getChildCount() > 0) {
      return;
    }
    for (MissionItem mission : MartianConfigSingleton.getDefaultMissions()) {
      if (dailyMissionLayout != null) {
        dailyMissionLayout.addView(createMissionView(inflater, mission));
      }
    }
  }

  /**
   * Inflates one mission row and takes its first expanded state from mission.isHintOpened. The
   * body tap toggles the hint through a listener that holds the mission, icon and hint view, while
   * the grab button runs the mission's action. The row is inflated with no parent; the caller adds
   * it to a layout.
   */
  public View createMissionView(LayoutInflater inflater, final MissionItem mission) {
    View view = inflater.inflate(R.layout.page_mission_item,null);
    View itemView = view.findViewById(R.id.mc_item_view);
    TextView itemTitle = (TextView) view.findViewById(R.id.mc_item_title);
    TextView itemDesc = (TextView) view.findViewById(R.id.mc_item_desc);
    ImageView itemBonus = (ImageView) view.findViewById(R.id.mc_item_bonus);
    final ImageView itemLoadmore = (ImageView) view.findViewById(R.id.mc_item_loadmore);
    final View itemHint = view.findViewById(R.id.mc_item_hint);
    TextView itemHintDesc = (TextView) view.findViewById(R.id.mc_item_hint_desc);
    TextView itemHintGrab = (TextView) view.findViewById(R.id.mc_item_hint_grab);

    itemTitle.setText(mission.title);
    itemDesc.setText(mission.desc);
    itemBonus.setImageResource(mission.resid);
    itemHintDesc.setText(mission.hint);
    itemHintGrab.setText(mission.grab_hint);

    if (mission.isHintOpened) {
      itemLoadmore.setImageResource(R.drawable.loan_more_vertical);
      itemHint.setVisibility(View.VISIBLE);
    } else {
      itemLoadmore.setImageResource(R.drawable.loan_more);
      itemHint.setVisibility(View.GONE);
    }
    itemView.setOnClickListener(new MissionHintToggleListener(this, mission, itemLoadmore, itemHint));
    itemHintGrab.setOnClickListener(new MissionClickListener(this, mission));
    return view;
  }

  /**
   * Maps a mission's action code to what it starts. Codes 1 and 4 open the same main page, 5 and
   * 103 open the same income screen, and 6 and 100 run the same search launch. Unknown codes fall
   * through to default and do nothing.
   */
  public void handleMissionAction(int action) {
    switch (action) {
      case 0:
        startActivity(MartianInviteFriendActivity.class);
        break;

      case 1:
        MainActivity.openPage(getHostActivity(), 0);
        break;

      case 2:
        // The video page opens only when the enabled video type is above 0; otherwise a toast is
        // shown.
        if (MartianConfigSingleton.getInstance().getEnableVideoType() > 0) {
          MainActivity.openPage(getHostActivity(), 1);
        } else {
          showToast("暂时不支持视频");
        }
        break;

      case -1:
        // Opens the mission screen with request code 108, the same code used by the WeChat
        // withdraw card, or a plain login when logged out.
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
          getHostActivity().startActivityForResult(MartianInitMissionActivity.class, 108);
        } else {
          LoginLauncher.launchLogin(getHostActivity());
        }
        break;

      case 3:
        startActivity(MartianRedpaperCardActivity.class);
        StatsTracker.onRedpaperCard(getHostActivity(), "redpaper_card");
        break;

      case 4:
        MainActivity.openPage(getHostActivity(), 0);
        break;

      case 5:
        getHostActivity().startActivity(MartianMoneyIncomeActivity.class);
        break;

      case 6:
        // Any exception while setting the user id or starting the search screen is caught and
        // dropped, so the tap then does nothing.
        try {
          DKSearch.setUesrId(getHostActivity(), MartianConfigSingleton.getInstance().getUid2());
          Intent intent = new Intent(getHostActivity(), SearchActivity.class);
          Bundle bundle = new Bundle();
          intent.putExtra("BUNDLE", bundle);
          this.getHostActivity().startActivity(intent);
        } catch (Exception e) {
        }
        break;

      case 7:
        // Starts the current task and then draws the next one from the pool; when the pool is
        // empty or the user is logged out, pickFreshAppTask keeps the old task.
        if (freshAppTask != null) {
          ShareHelper.startAppTask(getHostActivity(), freshAppTask, new AppTaskDownloadLoggerAlt(this));
          pickFreshAppTask();
        } else {
          getHostActivity().showToast("获取信息失败");
        }
        break;

      case 100:
        try {
          DKSearch.setUesrId(getHostActivity(), MartianConfigSingleton.getInstance().getUid2());
          Intent intent = new Intent(getHostActivity(), SearchActivity.class);
          Bundle bundle = new Bundle();
          intent.putExtra("BUNDLE", bundle);
          this.getHostActivity().startActivity(intent);
        } catch (Exception e) {
        }

        break;

      case 101:
        // Same start-then-pick order as action 7, but for appTask, which is drawn from the same
        // pool.
        if (appTask != null) {
          ShareHelper.startAppTask(getHostActivity(), appTask, new AppTaskDownloadLogger(this));
          pickAppTask();
        } else {
          getHostActivity().showToast("获取信息失败");
        }
        break;

      case 103:
        getHostActivity().startActivity(MartianMoneyIncomeActivity.class);
        break;

      case 104:
        openPlayxianAppwall();
        break;

      case 105:
        getHostActivity().startActivity(MartianNewsPushListActivity.class);
        break;
      case 106:
        initShareSdkLite();
        getHostActivity().startActivity(MartianWeixinFansActivity.class);
        break;
      case 107:
        initShareSdk();
        WallManager.getInstance((Context) getHostActivity()).showWall();
        break;
      case 108:
        // Returns before touching the clipboard when Alipay is not installed, so the copy and the
        // jump happen together or not at all.
        if (!ShareHelper.isAppInstalled(getHostActivity(), "com.eg.android.AlipayGphone")) {
          showToast("您尚未安装支付宝，请安装后领取");
          return;
        }
        // Copy the red-paper code to the clipboard before switching to Alipay
        ClipboardManager cmb = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("alipay", MartianConfigSingleton.getInstance().getAlipayPassword());
        cmb.setPrimaryClip(clip);
        // startApp reports whether the launch worked, and the toast says which; the clipboard
        // already holds the code in both cases.
        if (ShareHelper.startApp((Context) getHostActivity(), "com.eg.android.AlipayGphone")) {
          showToast("正在跳转到支付宝");
        } else {
          showToast("跳转到支付宝失败");
        }
        break;
      case 109:
        WebViewActivity.startWebViewActivity(getHostActivity(), MartianConfigSingleton.getInstance().getTtbookUrl(), false);
        break;

      default:
        break;
    }
  }

  public void openPlaymyAppwall() {
    // Login code 10001 is shared with the Alipay withdraw card and the fans grab button.
    if (!checkLogin(10001)) {
      return;
    }
    MartianPlaymyAppwallParams params = new MartianPlaymyAppwallParams();
    params.setUid(MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid());
    params.setToken(MartianConfigSingleton.getInstance().rpAuthManager.getUser().getToken());
    // The uid and token go into the wall URL through the params object, encoded as UTF8, and the
    // page opens in the in-app web view.
    String url = params.toHttpUrl("UTF8");

    WebViewActivity.startWebViewActivity(getHostActivity(), url, false);
  }

  public void openPlayxianAppwall() {
    // Unlike openPlaymyAppwall, this only shows a login toast and does not start a login screen.
    if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      showToast("请先登录");
    } else {
      MartianPlayxianAppwallParams params = new MartianPlayxianAppwallParams();
      params.setUid(MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid());
      params.setToken(MartianConfigSingleton.getInstance().rpAuthManager.getUser().getToken());
      String url = params.toHttpUrl("UTF8");

      WebViewActivity.startWebViewActivity(getHostActivity(), url, false);
    }
  }

  public void updateRecommendLayout() {
    // A stored count above 3 selects the regular recommend section, and otherwise the fresh one;
    // exactly one of the two containers is left visible. addRecommendMission and addActivityView
    // later add to whichever one is visible.
    if (MartianConfigSingleton.getInstance().getCountPref("MISSION_CENTER") > 3) {
      recommendContainer.setVisibility(View.VISIBLE);
      recommendContainerFresh.setVisibility(View.GONE);
      fillMissionLayout(recommendLayout);
    } else {
      recommendContainer.setVisibility(View.GONE);
      recommendContainerFresh.setVisibility(View.VISIBLE);
      fillMissionLayout(recommendLayoutFresh);
    }
  }

  /**
   * Appends every extra mission without checking for existing children, unlike addDailyMissions,
   * so a second call on the same layout would add each row again.
   */
  public void fillMissionLayout(LinearLayout view) {
    if (getHostActivity() == null || layoutInflater == null) {
      return;
    }
    for (MissionItem mission : MartianConfigSingleton.getExtraMissions()) {
      if (view != null) {
        view.addView(createMissionView(layoutInflater, mission));
      }
    }
  }

  public void addRecommendMission(MissionItem mission) {
    if (getHostActivity() == null || layoutInflater == null) {
      return;
    }
    // Adds the row to whichever recommend container updateRecommendLayout made visible; if neither
    // is visible, the mission is dropped.
    if (recommendContainer != null && recommendContainer.getVisibility() == View.VISIBLE) {
      recommendLayout.addView(createMissionView(layoutInflater, mission));
    } else if (recommendContainerFresh != null && recommendContainerFresh.getVisibility() == View.VISIBLE) {
      recommendLayoutFresh.addView(createMissionView(layoutInflater, mission));
    }
  }

  public void addDailyMission(MissionItem mission) {
    // Appends without the empty-layout check used by addDailyMissions, so each call adds one more
    // row.
    if (getHostActivity() == null || layoutInflater == null || dailyMissionLayout == null) {
      return;
    }
    dailyMissionLayout.addView(createMissionView(layoutInflater, mission));
  }

  public void loadTuiaShareAds() {
    if (getHostActivity() == null) {
      return;
    }
    // The loader gets the screen size from the host activity, and test mode chooses which endpoint
    // it requests.
    HeaderAdsLoader loader = new MissionListCallback(this, getHostActivity().getScreenWidth(), getHostActivity().getScreenHeight());
    if (ConfigSingleton.testMode) {
      loader.requestHeaderAdsFrom("http://203.0.113.10/testredpaper/dv/get_tuia_share_ads.do");
    } else {
      loader.requestHeaderAdsFrom("http://api.service.example/redpaper/dv/get_tuia_share_ads.do");
    }
  }

  public void pickAppTask() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn() && appTaskList != null && appTaskList.getApps().size() > 0) {
      // Picks a random position and removes it from the pool. For example, with 5 apps nextInt(5)
      // returns 0 to 4, and the list drops to 4 entries. An empty list, missing list or logged-out
      // user leaves appTask unchanged.
      int position = random.nextInt(appTaskList.getApps().size());
      appTask = appTaskList.getApps().get(position);
      appTaskList.getApps().remove(position);
    }
  }

  public void pickFreshAppTask() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn() && appTaskList != null && appTaskList.getApps().size() > 0) {
      int position = random.nextInt(appTaskList.getApps().size());
      freshAppTask = appTaskList.getApps().get(position);
      appTaskList.getApps().remove(position);
    }
  }

  public void showActivityList(RPActivityList activityList) {
    // Only a logged-in user with a non-empty list gets the activity display, which runs on the UI
    // thread.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn() && getHostActivity() != null && activityList != null
        && activityList.getActivityList() != null
        && activityList.getActivityList().size() != 0) {
      getHostActivity().runOnUiThread(new ActivityDialogDisplayTask(this, activityList));
    }
  }

  public void addActivityView(RPActivity activity) {
    if (activity == null) {
      return;
    }
    // createActivityView returns null for an untitled activity or a missing inflater, and that
    // case is dropped here.
    View activityView = createActivityView(activity);
    if (activityView == null) {
      return;
    }
    if (recommendContainer != null && recommendContainer.getVisibility() == View.VISIBLE) {
      // Puts the activity row at the top of the visible recommend list, above the mission rows; an
      // empty list just gets it appended.
      if (recommendLayout.getChildCount() > 0) {
        recommendLayout.addView(activityView, 0);
      } else {
        recommendLayout.addView(activityView);
      }
    } else if (recommendContainerFresh != null && recommendContainerFresh.getVisibility() == View.VISIBLE) {
      if (recommendLayoutFresh.getChildCount() > 0) {
        recommendLayoutFresh.addView(activityView, 0);
      } else {
        recommendLayoutFresh.addView(activityView);
      }
    }
  }

  public View createActivityView(final RPActivity activity) {
    if (activity == null || StringUtils.isEmpty(activity.getTitle()) || layoutInflater == null) {
      return null;
    }
    View view = layoutInflater.inflate(R.layout.page_mission_activity_item,null);
    View itemView = view.findViewById(R.id.mc_item_view);
    TextView itemTitle = (TextView) view.findViewById(R.id.mc_item_title);
    CountdownTextView itemCountdown = (CountdownTextView) view.findViewById(R.id.mc_item_countdown);
    ImageView itemBonus = (ImageView) view.findViewById(R.id.mc_item_bonus);
    ImageView itemLoadmore = (ImageView) view.findViewById(R.id.mc_item_loadmore);

    itemTitle.setText(activity.getTitle());
    // The row's countdown starts from the activity's end time as soon as the row is built, even
    // before it is added to a layout.
    itemCountdown.startCountdown(activity.getEndTime());
    itemView.setOnClickListener(new ActivityClickListener(this, activity));
    return view;
  }

  public void showImagePopup(String url, String title) {
    if (getHostActivity() == null || layoutInflater == null) {
      return;
    }
    View dialogView = layoutInflater
        .inflate(R.layout.martian_popupwindow_push, null);
    ImageView imageView = (ImageView)dialogView.findViewById(R.id.rules_bg);
    ImageView dismissBtn = (ImageView)dialogView.findViewById(R.id.rd_close);

    // The same loading placeholder drawable fills all three entries of the state array.
    MartianConfigSingleton.displayImage(url, imageView, new int[]{R.drawable.image_loading_default_horizontal, R.drawable.image_loading_default_horizontal,
        R.drawable.image_loading_default_horizontal});

    Dialog dialog = DialogBuilder.create(getHostActivity()).setView(dialogView)
        .setCancelable(false).setCanceledOnTouchOutside(true).show();
    dismissBtn.setOnClickListener(new DialogDismissOnClickListener(this, dialog));
  }

  public void loadTipsTexts() {
    // Fetches the tips only once: after tipsTexts is set, later calls send no request.
    if (tipsTexts != null) {
      return;
    }
    new WithdrawOrdersCallback(this).executeParallel();
  }

  /**
   * Both setups run only when logged in, binding the wall to the user id and turning on callbacks.
   * This full one also sets the wall title and theme colour before init, while initShareSdkLite
   * starts the lite manager instead.
   */
  public void initShareSdk() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      WallManager.getInstance((Context) getHostActivity()).setUserId(MartianConfigSingleton.getInstance().getUid2());
      WallManager.getInstance((Context) getHostActivity()).setCallbackEnabled(true);
      WallConfig.getInstance(getHostActivity()).setTitle("玩应用赚金币");
      WallConfig.getInstance(getHostActivity()).setTitleColor(ContextCompat.getColor(getHostActivity(), R.color.theme_light_red));
      WallManager.getInstance((Context) getHostActivity()).init();
    }
  }

  public void initShareSdkLite() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      WallManager.getInstance((Context) getHostActivity()).setUserId(MartianConfigSingleton.getInstance().getUid2());
      WallManager.getInstance((Context) getHostActivity()).setCallbackEnabled(true);
      LiteWallManager.getInstance(getHostActivity()).init();
    }
  }
}
