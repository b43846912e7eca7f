/*
 * Drives a rewards mission-center screen with several parts: a daily check-in, a one-time withdraw
 * privilege, a newcomer red packet, timed double-reward privileges for news reading and video
 * watching, an app-wall entry, and a list of daily mission rows built from configured items.
 * onCreateView binds the rows. A deferred handleCheckinIntent then loads check-in and fresh-task
 * data and may start one action chosen by a mission code argument. Server tasks run in parallel,
 * and their callbacks write the shared fields (checkinInfo and the two left-time Integers) and the
 * cached account in MartianConfigSingleton, then call the update methods to redraw. Each
 * expandable row keeps its own open flag, which flips only when its update method is passed true.
 */
package com.lordarex.hbnews.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordarex.appwall.request.auth.MartianPlaymyAppwallParams;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.activity.MartianAccountMoneyAlipayWithdrawActivity;
import com.lordarex.hbnews.activity.MartianFriendRuleActivity;
import com.lordarex.hbnews.activity.MartianMoneyIncomeActivity;
import com.lordarex.hbnews.activity.MartianQuestionActivity;
import com.lordarex.hbnews.adapter.CheckinAdapter;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.MissionItem;
import com.lordarex.hbnews.utils.MartianDialogBuilder;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libmars.widget.CountdownTextView;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.utils.MartianDialogUtils;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.response.CheckinInfo;
import com.lordarex.rpcard.response.CheckinResult;
import com.lordarex.rpcard.response.FreshTaskInfo;
import com.lordarex.rpcard.response.LeftTime;
import com.lordarex.rpcard.task.auth.MartianCheckinTask;
import com.lordarex.rpcard.task.auth.MartianGetCheckinInfoTask;
import com.lordarex.rpcard.task.auth.MartianGetFreshTaskInfoTask;
import com.lordarex.rpcard.task.auth.MartianGrabFreshRedpaperTask;
import com.lordarex.rpcard.task.auth.MartianStartFreshNewsReadingTask;
import com.lordarex.rpcard.task.auth.MartianStartFreshVideoWatchingTask;
import com.lordarex.rpcard.utils.MartianLoginActivityBuilder;
import com.sdk.searchsdk.DKSearch;
import com.sdk.searchsdk.SearchActivity;

import java.util.List;
import java.util.Random;

/**
 * One click listener serves every fixed row, and onClick dispatches on view id; mission rows
 * created in missionView get their own anonymous listeners instead.
 */
public class MartianMissionCenterFragment extends MartianFragment implements View.OnClickListener {

  /**
   * In each row group, the _whole view is the entire row that can be hidden, _view is the
   * clickable header, _hint is the expandable panel and _hint_grab is its action button; the
   * video, fresh, withdraw and app-wall groups below use the same layout.
   */
  private View mc_news_view_whole;
  private View mc_news_view;
  private TextView mc_news_desc;
  private CountdownTextView mc_news_countdown;
  private ImageView mc_news_bonus;
  private ImageView mc_news_loadmore;
  private View mc_news_hint;
  private TextView mc_news_hint_grab;

  private View mc_video_view_whole;
  private View mc_video_view;
  private TextView mc_video_desc;
  private CountdownTextView mc_video_countdown;
  private ImageView mc_video_bonus;
  private ImageView mc_video_loadmore;
  private View mc_video_hint;
  private TextView mc_video_hint_grab;

  private TextView mc_sign_hint;
  private Button mc_sign;
  private ImageView mc_guide;

  private GridView mc_gridView;

  private View mc_fresh_view;
  private TextView mc_fresh_desc;
  private ImageView mc_fresh_bonus;
  private ImageView mc_fresh_loadmore;
  private View mc_fresh_hint;
  private TextView mc_fresh_hint_grab;

  private View mc_withdraw_view;
  private TextView mc_withdraw_desc;
  private ImageView mc_withdraw_bonus;
  private ImageView mc_withdraw_loadmore;
  private View mc_withdraw_hint;
  private TextView mc_withdraw_hint_grab;

  private View mc_playmy_view_whole;
  private View mc_playmy_view;
  private TextView mc_playmy_desc;
  private ImageView mc_playmy_bonus;
  private ImageView mc_playmy_loadmore;
  private View mc_playmy_hint;
  private TextView mc_playmy_hint_grab;

  /**
   * Expanded state of each fixed row. Every row starts collapsed, and a flag flips only when the
   * matching update method is called with true.
   */
  private boolean playmyViewOpen = false;
  private boolean withdrawViewOpen = false;
  private boolean freshViewOpen = false;
  private boolean newsViewOpen = false;
  private boolean videoViewOpen = false;

  /**
   * Last check-in info delivered by the server. It stays null until getCheckinInfo or checkin
   * delivers one, and tapping sign while it is null reloads it instead of checking in.
   */
  private CheckinInfo checkinInfo;
  /**
   * Rebuilt on every updateCheckinStatus run that has a non-null coins list.
   */
  private CheckinAdapter checkinAdapter;
  /**
   * Remaining time of each double-reward privilege as reported by the server. Null means not yet
   * claimed, -1 hides the row, 0 or less means claimed and finished, and a positive value is
   * counted down on screen.
   */
  private Integer newsReadingLeftTime;
  private Integer videoWatchingLeftTime;

  /**
   * Container that addDairlyMissionView fills with one row per MissionItem.
   */
  private LinearLayout mc_dairly_mission_view;
  private ScrollView mc_scrollView;
  /**
   * Mission code read from the fragment arguments; 10001 is the fallback when the argument is
   * absent and matches none of the codes handled in handleCheckinIntent.
   */
  private int missionType = 10001;

  /**
   * Creates the fragment with no arguments, so handleCheckinIntent takes its no-arguments branch
   * unless a caller sets arguments afterwards.
   */
  public static MartianMissionCenterFragment newInstance() {
    MartianMissionCenterFragment fragment = new MartianMissionCenterFragment();
    return fragment;
  }

  /**
   * Binds every widget and listener and renders the rows whose state is local (app wall, withdraw,
   * fresh) right away; news and video rows are drawn only later by the fresh-task callbacks.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated without a parent view; the fragment manager attaches the returned view to its
    // container.
    View view = inflater.inflate(R.layout.martian_fragment_mission_center, null);

    mc_gridView = (GridView) view.findViewById(R.id.mc_gridView);
    mc_sign_hint = (TextView) view.findViewById(R.id.mc_sign_hint);
    mc_sign = (Button) view.findViewById(R.id.mc_sign);
    mc_sign.setOnClickListener(this);
    mc_guide = (ImageView) view.findViewById(R.id.mc_guide);
    mc_guide.setOnClickListener(this);

    mc_playmy_view_whole = view.findViewById(R.id.mc_playmy_view_whole);
    mc_playmy_view = view.findViewById(R.id.mc_playmy_view);
    mc_playmy_view.setOnClickListener(this);
    mc_playmy_desc = (TextView) view.findViewById(R.id.mc_playmy_desc);
    mc_playmy_bonus = (ImageView) view.findViewById(R.id.mc_playmy_bonus);
    mc_playmy_loadmore = (ImageView) view.findViewById(R.id.mc_playmy_loadmore);
    mc_playmy_loadmore.setOnClickListener(this);
    mc_playmy_hint = view.findViewById(R.id.mc_playmy_hint);
    mc_playmy_hint_grab = (TextView) view.findViewById(R.id.mc_playmy_hint_grab);
    mc_playmy_hint_grab.setOnClickListener(this);
    // Called with false, so the hint is not toggled; only the row's visibility is decided from the
    // enablePlaymy setting.
    updatePlaymyView(false);

    mc_withdraw_view = view.findViewById(R.id.mc_withdraw_view);
    mc_withdraw_view.setOnClickListener(this);
    mc_withdraw_desc = (TextView) view.findViewById(R.id.mc_withdraw_desc);

    // A random count from 1000 to 2999 (nextInt(2000) yields 0 to 1999, plus 1000), chosen again
    // on every view creation and shown as the remaining quantity; it does not come from the
    // server.
    int vipNumber = new Random().nextInt(2000) + 1000;
    mc_withdraw_desc.setText("剩余" + vipNumber + "份");

    mc_withdraw_bonus = (ImageView) view.findViewById(R.id.mc_withdraw_bonus);
    mc_withdraw_loadmore = (ImageView) view.findViewById(R.id.mc_withdraw_loadmore);
    mc_withdraw_hint = view.findViewById(R.id.mc_withdraw_hint);
    mc_withdraw_hint_grab = (TextView) view.findViewById(R.id.mc_withdraw_hint_grab);
    mc_withdraw_hint_grab.setOnClickListener(this);
    updateWithdrawView(false);

    mc_fresh_view = view.findViewById(R.id.mc_fresh_view);
    mc_fresh_view.setOnClickListener(this);
    mc_fresh_desc = (TextView) view.findViewById(R.id.mc_fresh_desc);
    mc_fresh_bonus = (ImageView) view.findViewById(R.id.mc_fresh_bonus);
    mc_fresh_loadmore = (ImageView) view.findViewById(R.id.mc_fresh_loadmore);
    mc_fresh_hint = view.findViewById(R.id.mc_fresh_hint);
    mc_fresh_hint_grab = (TextView) view.findViewById(R.id.mc_fresh_hint_grab);
    mc_fresh_hint_grab.setOnClickListener(this);
    updateFreshView(false);

    mc_news_view_whole = view.findViewById(R.id.mc_news_view_whole);
    mc_news_view = view.findViewById(R.id.mc_news_view);
    mc_news_view.setOnClickListener(this);
    mc_news_desc = (TextView) view.findViewById(R.id.mc_news_desc);
    mc_news_countdown = (CountdownTextView) view.findViewById(R.id.mc_news_countdown);
    // When a running countdown ends, the time is set to 0 so updateNewsView switches the row to
    // its claimed-and-finished state instead of leaving an empty timer.
    mc_news_countdown.setOnCountDownFinishListener(new CountdownTextView.OnCountDownFinishListener() {
      @Override
      public void onCountDownFinished(CountdownTextView countdownTextView) {
        newsReadingLeftTime = 0;
        updateNewsView(false);
      }
    });
    mc_news_bonus = (ImageView) view.findViewById(R.id.mc_news_bonus);

    mc_news_loadmore = (ImageView) view.findViewById(R.id.mc_news_loadmore);
    mc_news_hint = view.findViewById(R.id.mc_news_hint);
    mc_news_hint_grab = (TextView) view.findViewById(R.id.mc_news_hint_grab);
    mc_news_hint_grab.setOnClickListener(this);

    mc_video_view_whole = view.findViewById(R.id.mc_video_view_whole);
    mc_video_view = view.findViewById(R.id.mc_video_view);
    mc_video_view.setOnClickListener(this);
    mc_video_desc = (TextView) view.findViewById(R.id.mc_video_desc);
    mc_video_countdown = (CountdownTextView) view.findViewById(R.id.mc_video_countdown);
    // Same as the news countdown: setting 0 moves the video row to its finished state.
    mc_video_countdown.setOnCountDownFinishListener(new CountdownTextView.OnCountDownFinishListener() {
      @Override
      public void onCountDownFinished(CountdownTextView countdownTextView) {
        videoWatchingLeftTime = 0;
        updateVideoView(false);
      }
    });
    mc_video_bonus = (ImageView) view.findViewById(R.id.mc_video_bonus);
    mc_video_loadmore = (ImageView) view.findViewById(R.id.mc_video_loadmore);
    mc_video_hint = view.findViewById(R.id.mc_video_hint);
    mc_video_hint_grab = (TextView) view.findViewById(R.id.mc_video_hint_grab);
    mc_video_hint_grab.setOnClickListener(this);

    // Fresh task info needs an account, so here it is requested only when logged in;
    // handleCheckinIntent requests it again after reading the arguments.
    if (MartianConfigSingleton.getWXInstance().isLogin()) {
      getFreshTaskInfo();
    }

    mc_dairly_mission_view = (LinearLayout) view.findViewById(R.id.mc_dairly_mission_view);
    // Builds the daily mission rows; the method returns early if the container already holds
    // children.
    addDairlyMissionView(inflater);

    mc_scrollView = (ScrollView) view.findViewById(R.id.mc_scrollView);
    // Deferred through the scroll view's message queue, so the intent handling, which may open
    // dialogs or start activities, runs after onCreateView has returned the view.
    mc_scrollView.post(new Runnable() {
      @Override
      public void run() {
        handleCheckinIntent();
      }
    });
    return view;
  }

  /**
   * Reads the mission code from the arguments. When logged out it asks for login; when logged in
   * it loads check-in and fresh-task data and starts the matching action. Example: arguments
   * carrying 102 with a logged-in user load both infos and call startFreshNewsReading, while the
   * same code with no login opens the login dialog with 102. Code 104 while logged out shows no
   * login dialog at all.
   */
  public void handleCheckinIntent() {
    if (getArguments() != null) {
      missionType = getArguments().getInt("INTENT_MISSION_CENTER", 10001);

      if (!MartianConfigSingleton.getWXInstance().isLogin()) {
        if (missionType != 104) {
          MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity(), missionType);
        }
      } else {
        getCheckinInfo();
        getFreshTaskInfo();

        // mission code passed in by the caller decides what to start right away
        switch (missionType) {
          // Code 104, the default 10001 and any other value start nothing here; only the two data
          // loads above run.
          case 100:
            checkin();
            break;
          case 101:
            checkWithdrawVip();
            break;
          case 102:
            startFreshNewsReading();
            break;
          case 103:
            startFreshVideoWatching();
            break;
          case 105:
            startPlaymyActivity();
            break;
        }
      }
    } else {
      // Without arguments, both loads run whatever the login state, unlike the guarded call in
      // onCreateView.
      getCheckinInfo();
      getFreshTaskInfo();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

  }

  /**
   * Actions that need login go through checkLogin with the same codes handleCheckinIntent uses
   * (100 check-in, 101 withdraw, 102 news, 103 video), so the login dialog receives the action
   * that was attempted.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.mc_sign:
        if (checkLogin(100)) {
          if (checkinInfo != null) {
            // If the user has already checked in today, only a toast is shown. Otherwise the
            // coins-list entry at index checkinDays decides the path: a value of -1 opens the
            // cash-gift popup, whose grab button calls checkin, and anything else checks in
            // directly. Example: with checkinDays 3 and a list whose entry 3 is -1, the popup
            // appears.
            if (checkinInfo.getCheckinToday()) {
              getMartianActivity().showToast("今日已签到");
            } else if (checkinInfo.getCoinsList() != null
                && checkinInfo.getCoinsList().get(checkinInfo.getCheckinDays()) == -1) {
              // -1 marks a cash gift day
              showCheckinRedpaperDialog();
            } else {
              checkin();
            }
          } else {
            // No info yet, so a reload starts and the user is told the info could not be fetched;
            // a later tap can check in once it arrives.
            getCheckinInfo();
            getMartianActivity().showToast("获取签到信息失败");
          }
        }
        break;
      case R.id.mc_guide:
        getMartianActivity().startActivity(MartianQuestionActivity.class);
        break;
      case R.id.mc_playmy_view:
        // incClickTimes counts taps on this row under the key "playmy". While the returned count
        // is 2 or less, a tap only expands or collapses the hint; after that, every tap opens the
        // app wall directly.
        int clickTimes = MartianConfigSingleton.getWXInstance().incClickTimes("playmy");
        if (clickTimes <= 2) {
          updatePlaymyView(true);
        } else {
          startPlaymyActivity();
        }
        break;
      case R.id.mc_playmy_loadmore:
        updatePlaymyView(true);
        break;
      case R.id.mc_playmy_hint_grab:
        startPlaymyActivity();
        break;
      case R.id.mc_withdraw_view:
        updateWithdrawView(true);
        break;
      case R.id.mc_withdraw_hint_grab:
        if (checkLogin(101)) {
          checkWithdrawVip();
        }
        break;
      case R.id.mc_fresh_view:
        updateFreshView(true);
        break;
      case R.id.mc_fresh_hint_grab:
        // Logged-out users still get the popup, whose button then offers login. Logged-in users
        // get it only while the cached account reports an unclaimed fresh red packet
        // (getFreshRedpaper above 0).
        if (!MartianConfigSingleton.getWXInstance().isLogin()) {
          showFreshRedpaperPopupWindow();
        } else {
          MartianRPAccount rpAccount = MartianConfigSingleton.getWXInstance().rpUserMgr.getAccount();
          if (rpAccount != null && rpAccount.getFreshRedpaper() > 0) {
            showFreshRedpaperPopupWindow();
          } else {
            getMartianActivity().showToast("新手红包已领取");
          }
        }
        break;
      case R.id.mc_news_view:
        updateNewsView(true);
        break;
      case R.id.mc_news_hint_grab:
        if (checkLogin(102)) {
          // A null left time means the privilege was never started. Any other value, including -1
          // or 0, means it was already claimed, so only the toast is shown.
          if (newsReadingLeftTime == null) {
            startFreshNewsReading();
          } else {
            getMartianActivity().showToast("双倍奖励特权已领取");
          }
        }
        break;
      case R.id.mc_video_view:
        updateVideoView(true);
        break;
      case R.id.mc_video_hint_grab:
        if (checkLogin(103)) {
          if (videoWatchingLeftTime == null) {
            startFreshVideoWatching();
          } else {
            getMartianActivity().showToast("双倍奖励特权已领取");
          }
        }
        break;
    }
  }

  /**
   * Grants the withdraw privilege locally. The preference is set first so that updateWithdrawView
   * immediately draws the claimed state; then a dialog offers to open the withdraw activity with
   * request code 20001. Once the preference is set, later calls only show a toast.
   */
  public void checkWithdrawVip() {
    if (!MartianConfigSingleton.getWXInstance().isWithdrawVip()) {
      MartianConfigSingleton.getWXInstance().setPrefWithdrawVip();
      updateWithdrawView(false);
      // mc_sign is passed as the view argument here and in every other MartianDialogUtils call in
      // this class.
      MartianDialogUtils.showOneOptionDialog(getMartianActivity(),
        mc_sign, "恭喜您", "获得永久特权", "0.1元起提现秒到账", "去提现", new MartianDialogUtils.OneOptionsDialogListener() {
            @Override
            public void onOperateFirstClick() {
              Bundle bundle = new Bundle();
              getMartianActivity().startActivityForResult(MartianAccountMoneyAlipayWithdrawActivity.class, bundle,
                  20001);
            }
          });
    } else {
      getMartianActivity().showToast("特权已领取");
    }
  }

  /**
   * Returns true when logged in. Otherwise it opens the login dialog tagged with loginCode and
   * returns false, so callers simply skip their action.
   */
  public boolean checkLogin(int loginCode) {
    if (!MartianConfigSingleton.getWXInstance().isLogin()) {
      MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity(), loginCode);
      return false;
    }
    return true;
  }

  /**
   * With updateStatus true, the hint panel toggles and the arrow icon follows it. In either case
   * the whole row is shown or hidden from the enablePlaymy setting. Unlike the fresh, news and
   * video updates, it runs directly on the calling thread.
   */
  public void updatePlaymyView(boolean updateStatus) {
    if (updateStatus) {
      playmyViewOpen = !playmyViewOpen;
      if (playmyViewOpen) {
        mc_playmy_loadmore.setImageResource(R.drawable.loan_more_vertical);
        mc_playmy_hint.setVisibility(View.VISIBLE);
      } else {
        mc_playmy_loadmore.setImageResource(R.drawable.loan_more);
        mc_playmy_hint.setVisibility(View.GONE);
      }
    }

    if (!MartianConfigSingleton.getWXInstance().enablePlaymy()) {
      mc_playmy_view_whole.setVisibility(View.GONE);
    } else {
      mc_playmy_view_whole.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The toggle half matches updatePlaymyView. The rest always redraws from isWithdrawVip, hiding
   * the random count and greying the button once the privilege is held.
   */
  public void updateWithdrawView(boolean updateStatus) {
    if (updateStatus) {
      withdrawViewOpen = !withdrawViewOpen;
      if (withdrawViewOpen) {
        mc_withdraw_loadmore.setImageResource(R.drawable.loan_more_vertical);
        mc_withdraw_hint.setVisibility(View.VISIBLE);
      } else {
        mc_withdraw_loadmore.setImageResource(R.drawable.loan_more);
        mc_withdraw_hint.setVisibility(View.GONE);
      }
    }
    if (MartianConfigSingleton.getWXInstance().isWithdrawVip()) {
      mc_withdraw_desc.setVisibility(View.GONE);
      mc_withdraw_hint_grab.setText("已领取");
      mc_withdraw_hint_grab.setBackgroundResource(R.drawable.border_button_grey);
      mc_withdraw_bonus.setImageResource(R.drawable.martian_ic_finish);
    } else {
      mc_withdraw_desc.setVisibility(View.VISIBLE);
      mc_withdraw_hint_grab.setText("立即领取");
      mc_withdraw_hint_grab.setBackgroundResource(R.drawable.border_button_red);
      mc_withdraw_bonus.setImageResource(R.drawable.martian_icon_vip);
    }
  }

  /**
   * Returns early once the activity is gone or finishing. Otherwise it redraws inside
   * runOnUiThread, so it is also used from grabFreshRedpaper's task callback.
   */
  public void updateFreshView(final boolean updateStatus) {
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return;
    }
    getMartianActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (updateStatus) {
          freshViewOpen = !freshViewOpen;
          if (freshViewOpen) {
            mc_fresh_loadmore.setImageResource(R.drawable.loan_more_vertical);
            mc_fresh_hint.setVisibility(View.VISIBLE);
          } else {
            mc_fresh_loadmore.setImageResource(R.drawable.loan_more);
            mc_fresh_hint.setVisibility(View.GONE);
          }
        }
        TimeUtil rpUserManager = MartianConfigSingleton.getWXInstance().rpUserMgr;
        // The claimed state needs a cached account reporting 0 or fewer fresh red packets. With no
        // manager or no account the row keeps offering the grab, so logged-out users can still
        // open the popup.
        if (rpUserManager != null && rpUserManager.getAccount() != null && rpUserManager.getAccount().getFreshRedpaper() <= 0) {
          mc_fresh_desc.setVisibility(View.GONE);
          mc_fresh_hint_grab.setText("已领取");
          mc_fresh_hint_grab.setBackgroundResource(R.drawable.border_button_grey);
          mc_fresh_bonus.setImageResource(R.drawable.martian_ic_finish);
        } else {
          mc_fresh_desc.setVisibility(View.VISIBLE);
          mc_fresh_hint_grab.setText("立即领取");
          mc_fresh_hint_grab.setBackgroundResource(R.drawable.border_button_red);
          mc_fresh_bonus.setImageResource(R.drawable.martian_icon_person_balance);
        }
      }
    });
  }

  /**
   * Fetches the double-reward times. On error the rows are still redrawn from whatever the fields
   * already hold, so a first failure shows the unclaimed state because both fields are still null.
   */
  public void getFreshTaskInfo() {
    MartianGetFreshTaskInfoTask getFreshTaskInfoTask =
        new MartianGetFreshTaskInfoTask(getMartianActivity()) {
          @Override
          protected void onErrorResult(ErrorResult result) {
            updateNewsView(false);
            updateVideoView(false);
          }

          @Override
          public void onDataReceived(FreshTaskInfo freshTaskInfo) {
            // Both fields are overwritten before either row is redrawn, so each update method sees
            // the new values.
            newsReadingLeftTime = freshTaskInfo.getNewsReadingLeftTime();
            videoWatchingLeftTime = freshTaskInfo.getVideoWatchingLeftTime();
            updateNewsView(false);
            updateVideoView(false);
          }

          @Override
          protected void showLoading(boolean loading) {
          }
        };
    getFreshTaskInfoTask.executeParallel();
  }

  /**
   * Claims the news double-reward privilege on the server. On success it stores the returned time,
   * sets the local news preference, redraws the row and offers to open MainActivity through
   * startMainActivity with 0. On failure it re-fetches the fresh task info so the row reflects the
   * server state.
   */
  public void startFreshNewsReading() {
    MartianStartFreshNewsReadingTask startFreshNewsReadingTask =
        new MartianStartFreshNewsReadingTask(getMartianActivity()) {
          @Override
          protected void onErrorResult(ErrorResult result) {
            getFreshTaskInfo();
          }

          @Override
          public void onDataReceived(LeftTime leftTime) {
            newsReadingLeftTime = leftTime.getLeftTime();
            MartianConfigSingleton.getWXInstance().setPrefNewsVip();
            updateNewsView(false);
            MartianDialogUtils.showOneOptionDialog(getMartianActivity(), mc_sign, "恭喜您",
              "获得连续5天", "阅读双倍金币", "去阅读", new MartianDialogUtils.OneOptionsDialogListener() {
                  @Override
                  public void onOperateFirstClick() {
                    MainActivity.startMainActivity(getMartianActivity(), 0);
                  }
                });
          }

          @Override
          protected void showLoading(boolean loading) {
          }
        };

    startFreshNewsReadingTask.executeParallel();
  }

  /**
   * Same flow as startFreshNewsReading, but for video: success stores the time, redraws, sets the
   * video preference and offers MainActivity with 1, and errors trigger getFreshTaskInfo.
   */
  public void startFreshVideoWatching() {
    MartianStartFreshVideoWatchingTask startFreshVideoWatchingTask =
        new MartianStartFreshVideoWatchingTask(getMartianActivity()) {
          @Override
          protected void onErrorResult(ErrorResult result) {
            getFreshTaskInfo();
          }

          @Override
          public void onDataReceived(LeftTime leftTime) {
            videoWatchingLeftTime = leftTime.getLeftTime();
            updateVideoView(false);
            MartianConfigSingleton.getWXInstance().setPrefVideoVip();
            MartianDialogUtils.showOneOptionDialog(getMartianActivity(), mc_sign, "恭喜您",
              "获得连续7天", "看视频双倍金币", "去看视频", new MartianDialogUtils.OneOptionsDialogListener() {
                  @Override
                  public void onOperateFirstClick() {
                    MainActivity.startMainActivity(getMartianActivity(), 1);
                  }
                });
          }

          @Override
          protected void showLoading(boolean loading) {
          }
        };
    startFreshVideoWatchingTask.executeParallel();
  }

  /**
   * Draws the news row. With updateStatus true, only the hint panel toggles and the content is
   * left as it is; with false, the row is drawn from newsReadingLeftTime. Example: a value of 3600
   * shows "还剩:" with a countdown started from 3600 and a grey claimed button; when the countdown
   * ends, the finish listener sets 0 and this method draws the finished state.
   */
  public void updateNewsView(final boolean updateStatus) {
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return;
    }
    getMartianActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (updateStatus) {
          newsViewOpen = !newsViewOpen;
          if (newsViewOpen) {
            mc_news_loadmore.setImageResource(R.drawable.loan_more_vertical);
            mc_news_hint.setVisibility(View.VISIBLE);
          } else {
            mc_news_loadmore.setImageResource(R.drawable.loan_more);
            mc_news_hint.setVisibility(View.GONE);
          }
        } else {
          // The order of checks matters. Null is tested before the Integer is unboxed, and -1 is
          // tested before the <= 0 case; otherwise -1 would show the finished state instead of
          // hiding the row.
          if (newsReadingLeftTime == null) {
            mc_news_view_whole.setVisibility(View.VISIBLE);
            mc_news_desc.setVisibility(View.VISIBLE);
            mc_news_bonus.setVisibility(View.VISIBLE);
            mc_news_countdown.setVisibility(View.GONE);
            mc_news_hint_grab.setText("立即领取");
            mc_news_hint_grab.setBackgroundResource(R.drawable.border_button_red);
            mc_news_bonus.setImageResource(R.drawable.martian_icon_person_gold);
          } else if (newsReadingLeftTime == -1) {
            mc_news_view_whole.setVisibility(View.GONE);
          } else if (newsReadingLeftTime <= 0) {
            mc_news_view_whole.setVisibility(View.VISIBLE);
            mc_news_desc.setVisibility(View.GONE);
            mc_news_bonus.setVisibility(View.VISIBLE);
            mc_news_countdown.setVisibility(View.GONE);
            mc_news_hint_grab.setText("已领取");
            mc_news_hint_grab.setBackgroundResource(R.drawable.border_button_grey);
            mc_news_bonus.setImageResource(R.drawable.martian_ic_finish);
          } else {
            mc_news_view_whole.setVisibility(View.VISIBLE);
            mc_news_desc.setVisibility(View.VISIBLE);
            mc_news_bonus.setVisibility(View.GONE);
            mc_news_countdown.setVisibility(View.VISIBLE);
            mc_news_desc.setText("还剩:");
            mc_news_countdown.startCountdown(newsReadingLeftTime, true);
            mc_news_hint_grab.setText("已领取");
            mc_news_hint_grab.setBackgroundResource(R.drawable.border_button_grey);
          }
        }
      }
    });
  }

  /**
   * Mirror of updateNewsView for videoWatchingLeftTime, with the same four states (null unclaimed,
   * -1 hidden, 0 or less finished, positive counting down) and the same null-before-unboxing
   * order.
   */
  public void updateVideoView(final boolean updateStatus) {
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return;
    }
    getMartianActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (updateStatus) {
          videoViewOpen = !videoViewOpen;
          if (videoViewOpen) {
            mc_video_loadmore.setImageResource(R.drawable.loan_more_vertical);
            mc_video_hint.setVisibility(View.VISIBLE);
          } else {
            mc_video_loadmore.setImageResource(R.drawable.loan_more);
            mc_video_hint.setVisibility(View.GONE);
          }
        } else {
          if (videoWatchingLeftTime == null) {
            mc_video_view_whole.setVisibility(View.VISIBLE);
            mc_video_desc.setVisibility(View.VISIBLE);
            mc_video_bonus.setVisibility(View.VISIBLE);
            mc_video_countdown.setVisibility(View.GONE);
            mc_video_hint_grab.setText("立即领取");
            mc_video_hint_grab.setBackgroundResource(R.drawable.border_button_red);
            mc_video_bonus.setImageResource(R.drawable.martian_icon_person_gold);
          } else if (videoWatchingLeftTime == -1) {
            mc_video_view_whole.setVisibility(View.GONE);
          } else if (videoWatchingLeftTime <= 0) {
            mc_video_view_whole.setVisibility(View.VISIBLE);
            mc_video_desc.setVisibility(View.GONE);
            mc_video_bonus.setVisibility(View.VISIBLE);
            mc_video_countdown.setVisibility(View.GONE);
            mc_video_hint_grab.setText("已领取");
            mc_video_hint_grab.setBackgroundResource(R.drawable.border_button_grey);
            mc_video_bonus.setImageResource(R.drawable.martian_ic_finish);
          } else {
            mc_video_view_whole.setVisibility(View.VISIBLE);
            mc_video_desc.setVisibility(View.VISIBLE);
            mc_video_bonus.setVisibility(View.GONE);
            mc_video_countdown.setVisibility(View.VISIBLE);
            mc_video_desc.setText("还剩:");
            mc_video_countdown.startCountdown(videoWatchingLeftTime, true);
            mc_video_hint_grab.setText("已领取");
            mc_video_hint_grab.setBackgroundResource(R.drawable.border_button_grey);
          }
        }
      }
    });
  }

  /**
   * Loads check-in info. A null payload is ignored, so the previous checkinInfo and display
   * remain; errors are only logged and leave the sign button untouched.
   */
  public void getCheckinInfo() {
    MartianGetCheckinInfoTask checkinInfoTask = new MartianGetCheckinInfoTask(getMartianActivity()) {
      @Override
      protected void onErrorResult(ErrorResult result) {
        Log.e("checkinfo", result.getErrorMsg());
      }

      @Override
      public void onDataReceived(CheckinInfo data) {
        if (data != null) {
          checkinInfo = data;
          updateCheckinStatus();
        }
      }

      @Override
      protected void showLoading(boolean loading) {

      }
    };
    checkinInfoTask.executeParallel();
  }

  /**
   * Redraws the sign button, its hint and the day grid from checkinInfo on the UI thread.
   * getNextCoins drives the hint: -1 announces a cash gift, a positive value shows the coin amount
   * highlighted through getCoinsDes and Html.fromHtml, and 0 or less falls back to a generic coin
   * text. The today flag only switches between the tomorrow wording in grey and the sign wording
   * in the theme color.
   */
  public void updateCheckinStatus() {
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return;
    }
    getMartianActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (checkinInfo != null) {
          if (checkinInfo.getCheckinToday()) {
            mc_sign.setText("已签到");
            mc_sign.setTextColor(ContextCompat.getColor(getMartianActivity(), R.color.heavy_grey));

            if (checkinInfo.getNextCoins() == -1) {
              mc_sign_hint.setText("明天签到获得现金礼包");
            } else if (checkinInfo.getNextCoins() > 0) {
              mc_sign_hint.setText(Html.fromHtml(getCoinsDes("明天签到 ", "+" + checkinInfo.getNextCoins())));
            } else {
              mc_sign_hint.setText("明天签到获得金币");
            }
          } else {
            mc_sign.setText("签到");
            mc_sign.setTextColor(ContextCompat.getColor(getMartianActivity(),
                R.color.martian_theme_alihb));

            if (checkinInfo.getNextCoins() == -1) {
              mc_sign_hint.setText("签到获得现金礼包");
            } else if (checkinInfo.getNextCoins() > 0) {
              mc_sign_hint.setText(Html.fromHtml(getCoinsDes("签到 ", "+" + checkinInfo.getNextCoins())));
            } else {
              mc_sign_hint.setText("签到获得金币");
            }
          }

          // A new adapter is built on every redraw from the coins list, the day count and the
          // today flag; without a list the grid is hidden.
          if (checkinInfo.getCoinsList() != null) {
            mc_gridView.setVisibility(View.VISIBLE);
            checkinAdapter = new CheckinAdapter(getMartianActivity(), checkinInfo.getCoinsList(),
                checkinInfo.getCheckinDays(), checkinInfo.getCheckinToday());
            mc_gridView.setAdapter(checkinAdapter);
            checkinAdapter.notifyDataSetChanged();
          } else {
            mc_gridView.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  /**
   * Builds HTML for Html.fromHtml. Example: getCoinsDes("签到 ", "+20") gives 签到, then +20 in
   * yellow, bold and enlarged, then 金币.
   */
  public String getCoinsDes(String hint, String coinStr) {
    return hint + "<font color='yellow'><b><big>" + coinStr + "</big></b></font> 金币";
  }

  /**
   * Sends the check-in only when logged in and otherwise does nothing. The click path has already
   * run checkLogin, and handleCheckinIntent reaches this only when logged in.
   */
  public void checkin() {
    if (MartianConfigSingleton.getWXInstance().isLogin()) {
      MartianCheckinTask checkinTask = new MartianCheckinTask(getMartianActivity()) {
        @Override
        protected void onErrorResult(ErrorResult result) {
          // The activity may be gone by the time the error arrives, so the toast is guarded.
          if (getMartianActivity() != null) {
            getMartianActivity().showToast("抱歉,签到失败:" + result.getErrorMsg());
          }
        }

        @Override
        public void onDataReceived(CheckinResult checkinResult) {
          // The check-in time is recorded before the null check, so it is stored even when the
          // payload is empty.
          MartianConfigSingleton.getWXInstance().setCheckinTime();
          if (checkinResult != null) {
            // Rewards are added to the cached account so balances change without a refetch.
            // Example: 120 coins plus a 30-coin reward stores 150; the deposit is summed the same
            // way, but only when money is above 0.
            MartianRPAccount rpAccount = MartianConfigSingleton.getWXInstance().rpUserMgr.getAccount();
            if (rpAccount != null) {
              if (checkinResult.getCoins() > 0) {
                int coins = rpAccount.getCoins() + checkinResult.getCoins();
                rpAccount.setCoins(coins);
              }
              if (checkinResult.getMoney() > 0) {
                int money = rpAccount.getDeposit() + checkinResult.getMoney();
                rpAccount.setDeposit(money);
              }
              MartianConfigSingleton.getWXInstance().rpUserMgr.setAccount(rpAccount);
            }

            // The dialog depends on what was won: money and coins, money only, or coins only. When
            // neither was won no dialog appears, but the status below still refreshes.
            if (checkinResult.getCoins() > 0 && checkinResult.getMoney() > 0) {
              MartianDialogUtils.showOneOptionDialog(getMartianActivity(), mc_sign, "签到成功", "获得现金奖励",
                MoneyFormatter.formatMoney(checkinResult.getMoney()) + "元 + " + checkinResult.getCoins() + "金币", "知道了", null);
            } else if (checkinResult.getMoney() > 0) {
              MartianDialogUtils.showOneOptionDialog(getMartianActivity(), mc_sign, "签到成功", "获得现金奖励",
                MoneyFormatter.formatMoney(checkinResult.getMoney()) + "元", "知道了", null);
            } else if (checkinResult.getCoins() > 0) {
              MartianDialogUtils.showOneOptionDialog(getMartianActivity(), mc_sign, "签到成功", "获得金币奖励",
                  "+" + checkinResult.getCoins() + "金币", "知道了", null);
            }
            // The result carries updated check-in info, which replaces the field; if it is null,
            // updateCheckinStatus leaves the display as it was.
            checkinInfo = checkinResult.getCheckinInfo();
            updateCheckinStatus();
          }
        }

        @Override
        protected void showLoading(boolean loading) {

        }
      };
      checkinTask.executeParallel();
    }
  }

  /**
   * Cash-gift days go through a red packet popup first; the check-in happens only when its grab
   * button is pressed.
   */
  public void showCheckinRedpaperDialog() {
      MartianDialogBuilder.showRedpaperPopwindow(getMartianActivity(), new MartianDialogBuilder.OnGrabListener() {
          @Override
          public void onGrabClick() {
              checkin();
          }
      });
  }

  /**
   * Newcomer red packet popup. The open button's image reflects the login state at the time the
   * popup is shown, and its click checks login again. When logged out, the click closes the popup
   * and opens the login dialog without a code. When logged in, it calls grabFreshRedpaper and
   * closes the popup on either outcome, before any result popup appears.
   */
  public void showFreshRedpaperPopupWindow() {
    View freshView = getMartianActivity().getLayoutInflater().inflate(R.layout.popupwindow_freshgrab_wxbackground, null);
    final ImageView rd_close = (ImageView) freshView.findViewById(R.id.rd_close);
    final ImageView rd_open = (ImageView) freshView.findViewById(R.id.rd_grab);
    if (MartianConfigSingleton.getWXInstance().isLogin()) {
      rd_open.setImageResource(R.drawable.button_grab);
    } else {
      rd_open.setImageResource(R.drawable.button_logingrab);
    }
    // Touching outside does not dismiss the popup; the close and grab buttons do.
    final DialogFragment freshFragment = DialogBuilder.create(getMartianActivity())
        .setView(freshView).setCanceledOnTouchOutside(false).setTransparentBackground(true)
        .show();
    rd_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (freshFragment != null) {
          freshFragment.dismiss();
        }
      }
    });

    rd_open.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!MartianConfigSingleton.getWXInstance().isLogin()) {
          if (freshFragment != null) {
            freshFragment.dismiss();
          }
          MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity());
        } else {
          grabFreshRedpaper(new OnGrabFreshRedpaperListener() {
            @Override
            public void onErrorResult(ErrorResult result) {
              if (freshFragment != null) {
                freshFragment.dismiss();
              }
            }

            @Override
            public void onDataReceived(MartianGrabCoins grabCoins) {
              if (freshFragment != null) {
                freshFragment.dismiss();
              }
            }
          });
        }
      }
    });
  }

  /**
   * Shows the amount just won. grabMoney is ready-made text, such as the money-and-coins string
   * built in grabFreshRedpaper, passed through MoneyFormatter.format for display. The action
   * button opens the income activity and then dismisses the popup.
   */
  public void showFreshRedpaperGrabedPopupWindow(String grabMoney) {
    View freshView = getMartianActivity().getLayoutInflater().inflate(R.layout.popupwindow_freshgrabed_background, null);
    final ImageView rd_close = (ImageView) freshView.findViewById(R.id.rd_close);
    final ImageView rd_open = (ImageView) freshView.findViewById(R.id.rd_grab);
    TextView grab_money = (TextView) freshView.findViewById(R.id.grab_money);
    grab_money.setText(MoneyFormatter.format(grabMoney,24,14));
    final DialogFragment freshFragment = DialogBuilder.create(getMartianActivity())
        .setView(freshView).setCanceledOnTouchOutside(false).setTransparentBackground(true)
        .show();

    rd_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (freshFragment != null) {
          freshFragment.dismiss();
          }
      }
    });

    rd_open.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(MartianMoneyIncomeActivity.class);
          if (freshFragment != null) {
            freshFragment.dismiss();
        }
      }
    });
  }

  /**
   * Claims the newcomer red packet. The caller's listener is notified first on both outcomes. On
   * success, an empty or zero-coin result stops there. Otherwise the result popup is shown, the
   * cached account gets the coins (and the deposit when money is above 0), its fresh red packet
   * count is set to 0, and updateFreshView redraws the row as claimed.
   */
  public void grabFreshRedpaper(final OnGrabFreshRedpaperListener onGrabFreshRedpaperListener) {
    if (!MartianConfigSingleton.getWXInstance().isLogin()) {
      MartianLoginActivityBuilder.buildLoginDialog(getMartianActivity());
    } else {
      MartianGrabFreshRedpaperTask martianGrabFreshRedpaperTask = new MartianGrabFreshRedpaperTask(
          getMartianActivity()) {
        @Override
        protected void onErrorResult(ErrorResult result) {
          if (onGrabFreshRedpaperListener != null) {
            onGrabFreshRedpaperListener.onErrorResult(result);
          }
          // The error toast appears in addition to whatever the listener does.
          MartianMissionCenterFragment.this.showToast("红包领取失败！" + result.getErrorMsg());
        }

        @Override
        public void onDataReceived(MartianGrabCoins grabCoins) {
          if (onGrabFreshRedpaperListener != null) {
            onGrabFreshRedpaperListener.onDataReceived(grabCoins);
          }
          // A zero-coin result counts as nothing won even if money is set, so no popup appears and
          // the account is not changed.
          if (grabCoins == null || grabCoins.getCoins() == 0) {
            return;
          }
          // Example: money with 50 coins yields the formatted money followed by "元 + 50金币";
          // without money the text is just "50金币".
          if (grabCoins.getMoney() > 0) {
            showFreshRedpaperGrabedPopupWindow(MoneyFormatter.formatMoney(
                grabCoins.getMoney()) + "元 + " + grabCoins.getCoins() + "金币");
          } else {
            showFreshRedpaperGrabedPopupWindow(grabCoins.getCoins()+"金币");
          }
          // Login is checked again before the cached account is modified.
          if (MartianConfigSingleton.getWXInstance().isLogin()) {
            MartianRPAccount rpAccount = MartianConfigSingleton.getWXInstance().rpUserMgr.getAccount();
            if (rpAccount != null) {
              int coins = rpAccount.getCoins() + grabCoins.getCoins();
              rpAccount.setCoins(coins);
              if (grabCoins.getMoney() > 0) {
                int money = rpAccount.getDeposit() + grabCoins.getMoney();
                rpAccount.setDeposit(money);
              }
              // Zeroing this count is what makes updateFreshView and the grab click treat the
              // packet as claimed.
              rpAccount.setFreshRedpaper(0);
              MartianConfigSingleton.getWXInstance().rpUserMgr.setAccount(rpAccount);
            }
          }
          updateFreshView(false);
        }

        @Override
        protected void showLoading(boolean loading) {

        }
      };
      martianGrabFreshRedpaperTask.executeParallel();
    }
  }

  /**
   * Callback that showFreshRedpaperPopupWindow uses to close its popup once the grab finishes.
   * Both methods are called before grabFreshRedpaper does its own handling.
   */
  public interface OnGrabFreshRedpaperListener {
    void onErrorResult(ErrorResult result);

    void onDataReceived(MartianGrabCoins grabCoins);
  }

  /**
   * Appends one row per configured MissionItem. It returns early when the container is missing or
   * already filled, so rows are never added twice to the same container.
   */
  public void addDairlyMissionView(LayoutInflater inflater) {
    if (mc_dairly_mission_view == null || mc_dairly_mission_view.getChildCount() > 0) {
      return;
    }
    List<MissionItem> missionItems = MartianConfigSingleton.getMissionItems();
    for (MissionItem item : missionItems) {
      if (mc_dairly_mission_view != null) {
        mc_dairly_mission_view.addView(missionView(inflater, item));
      }
    }
  }

  /**
   * Inflates one mission row from a MissionItem. The hint's open state is stored on the item
   * itself, not in the view, so a row built again from the same item starts expanded or collapsed
   * as it was left.
   */
  public View missionView(LayoutInflater inflater, final MissionItem item) {
    View convertView = inflater.inflate(R.layout.page_mission_item, null);
    final View mc_item_view = convertView.findViewById(R.id.mc_item_view);
    TextView mc_item_title =  (TextView) convertView.findViewById(R.id.mc_item_title);
    TextView mc_item_desc =  (TextView) convertView.findViewById(R.id.mc_item_desc);
    ImageView mc_item_bonus =  (ImageView) convertView.findViewById(R.id.mc_item_bonus);
    final ImageView mc_item_loadmore =  (ImageView) convertView.findViewById(R.id.mc_item_loadmore);
    final View mc_item_hint = convertView.findViewById(R.id.mc_item_hint);
    TextView mc_item_hint_desc =  (TextView) convertView.findViewById(R.id.mc_item_hint_desc);
    TextView mc_item_hint_grab =  (TextView) convertView.findViewById(R.id.mc_item_hint_grab);

    mc_item_title.setText(item.title);
    mc_item_desc.setText(item.desc);
    mc_item_bonus.setImageResource(item.resid);
    mc_item_hint_desc.setText(item.hint);
    mc_item_hint_grab.setText(item.grab_hint);

    if (item.isHintOpened) {
      mc_item_loadmore.setImageResource(R.drawable.loan_more_vertical);
      mc_item_hint.setVisibility(View.VISIBLE);
    } else {
      mc_item_loadmore.setImageResource(R.drawable.loan_more);
      mc_item_hint.setVisibility(View.GONE);
    }

    mc_item_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // type 6 is the search mission; after two clicks it opens search directly
        if (item.type == 6 && MartianConfigSingleton.getWXInstance().incClickTimes("search_news") > 2) {
          // Any failure to set the user id for the search SDK is swallowed, so search still opens.
          try {
            DKSearch.setUesrId(getMartianActivity(), MartianConfigSingleton.getWXInstance().getUserId_2());
          } catch (Exception e) {
          }

          // An empty Bundle is sent under "BUNDLE", the same as for the type 6 grab button below.
          Intent intent = new Intent(getMartianActivity(), SearchActivity.class);
          Bundle bundle = new Bundle();
          intent.putExtra("BUNDLE", bundle);
          getMartianActivity().startActivity(intent);
        } else {
          // Any other tap, including the first two taps on the search row, toggles the hint and
          // its arrow.
          item.isHintOpened = !item.isHintOpened;
          if (item.isHintOpened) {
            mc_item_loadmore.setImageResource(R.drawable.loan_more_vertical);
            mc_item_hint.setVisibility(View.VISIBLE);
          } else {
            mc_item_loadmore.setImageResource(R.drawable.loan_more);
            mc_item_hint.setVisibility(View.GONE);
          }
        }
      }
    });

    mc_item_hint_grab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The grab button routes by item type: 0 opens the friend rule activity, 1 and 4 open
        // MainActivity with 0, 2 opens it with 1, 3 with 2, 5 opens the income activity and 6
        // opens search; any other type does nothing.
        switch (item.type) {
          case 0:
            startActivity(MartianFriendRuleActivity.class);
            break;
          case 1:
            MainActivity.startMainActivity(getMartianActivity(), 0);
            break;
          case 2:
            MainActivity.startMainActivity(getMartianActivity(), 1);
            break;
          case 3:
            MainActivity.startMainActivity(getMartianActivity(), 2);
            break;
          case 4:
            MainActivity.startMainActivity(getMartianActivity(), 0);
            break;
          case 5:
            getMartianActivity().startActivity(MartianMoneyIncomeActivity.class);
            break;
          case 6:
            try {
              DKSearch.setUesrId(getMartianActivity(), MartianConfigSingleton.getWXInstance().getUserId_2());
            } catch (Exception e) {
            }
            Intent intent = new Intent(getMartianActivity(), SearchActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("BUNDLE", bundle);
            getMartianActivity().startActivity(intent);
            break;
        }
      }
    });

    return convertView;
  }

  /**
   * Opens the app wall in a web view, with the user's uid and token put into the URL by toHttpUrl
   * with "UTF8", then counts the visit under "PLAYMY". Does nothing when logged out.
   */
  public void startPlaymyActivity() {
    if (MartianConfigSingleton.getWXInstance().isLogin()) {
      MartianPlaymyAppwallParams playmyAppwallParams = new MartianPlaymyAppwallParams();
      playmyAppwallParams.setUid(MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getUid());
      playmyAppwallParams.setToken(MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getToken());
      String url = playmyAppwallParams.toHttpUrl("UTF8");
      WebViewActivity.startWebViewActivity(getMartianActivity(), url, false);
      MartianConfigSingleton.getWXInstance().incClickTimes("PLAYMY");
    }
  }

}
