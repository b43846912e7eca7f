/*
 * Builds the account tab. It inflates the layout and sends most row clicks to this fragment's
 * onClick. It fills the avatar, nickname, coin and money figures from MartianConfigSingleton's
 * auth manager, or shows logged-out defaults when there is no login. When logged in at creation,
 * it requests the account through WithdrawHelper, and it subscribes to a "SYNC_ACTIVITIES" event
 * on an RxManager that onDestroyView clears. showActivities turns an activity list into a banner
 * made of a ViewPager backed by the inner BannerPagerAdapter, a row of dots and a Handler-posted
 * auto-scroll task with a 3000 ms delay, which onPause removes and onResume posts again. Several
 * listener classes are built with this fragment and reach back into its package-visible fields and
 * methods.
 */
package com.lordarex.hbnews.cardshare;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.appwall.request.auth.MartianPlaymyAppwallParams;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.dialog.Dialog;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianAboutActivity;
import com.lordarex.hbnews.activity.MartianAccountDetailActivity;
import com.lordarex.hbnews.activity.MartianCoinsIncomeActivity;
import com.lordarex.hbnews.activity.MartianInviteFriendActivity;
import com.lordarex.hbnews.activity.MartianMissionCenterActivity;
import com.lordarex.hbnews.activity.MartianMoneyIncomeActivity;
import com.lordarex.hbnews.activity.MartianQuestionActivity;
import com.lordarex.hbnews.activity.MoneyRankListActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.response.RPActivity;
import com.lordarex.rpcard.response.RPActivityList;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance serves as the click listener for most rows, and onClick dispatches on the clicked
 * view's id.
 */
public class AccountFragment extends MartianFragment
    implements View.OnClickListener {

  private CircleImageView headerImage;
  private TextView nicknameView;

  private TextView inviteCodeView;
  /**
   * Set only in the logged-in branch of refreshUserInfo; the logged-out branch leaves it
   * unchanged.
   */
  private MartianRPUser currentUser;

  private View coinsView;
  private View moneyView;
  private View loginView;

  private View marketLine;
  private View settingMarketView;
  private View wxGroupView;
  private View helpView;
  private View questionView;
  private View inviteeView;
  private View alipayPasswordView;
  private View incomeRankView;
  private View missionCenterView;

  private ImageView wednesdayRuleView;
  private TextView coinsText;
  private TextView moneyText;

  private TextView guideHintText;

  private View playmyView;
  private View playmyLine;
  private View earnGuideView;

  private View activitiesView;
  private View activitiesLine;

  //banner区域
  LinearLayout dotsLayout;
  ViewPager bannerPager;
  /**
   * Pages built by showActivities; with exactly two activities it holds four views.
   */
  private List<View> guideViews;
  boolean dragging = false;

  //自动轮播
  public Handler handler;
  /**
   * Created with the field initializers and passed this fragment; it is the only runnable posted
   * and removed by the auto-scroll methods, while handler is created lazily by startAutoScroll.
   */
  public Runnable autoScrollTask = new BannerAutoScrollTask(this);

  public RxManager rxManager;
  private LinearLayout userLayer;

  /**
   * randomHint picks one of these, so the array must stay non-empty, because Random.nextInt(0)
   * throws IllegalArgumentException.
   */
  public static String[] hints = new String[]{
      "零门槛实时提现",
      "每晚24点金币自动兑零钱"
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so the root's layout params from the XML are not applied
    // against container.
    View v = inflater.inflate(R.layout.martian_fragment_account, null);
    userLayer = (LinearLayout) v.findViewById(R.id.ac_user_layer);
    headerImage = (CircleImageView) v.findViewById(R.id.tv_account_image);
    headerImage.setOnClickListener(this);

    nicknameView = (TextView) v.findViewById(R.id.ac_nickname);
    nicknameView.setOnClickListener(this);

    inviteCodeView = (TextView) v.findViewById(R.id.ac_invitecode);

    coinsView = v.findViewById(R.id.martian_coins_view);
    coinsView.setOnClickListener(this);
    moneyView = v.findViewById(R.id.martian_money_view);
    moneyView.setOnClickListener(this);

    settingMarketView = v.findViewById(R.id.martian_lv_setting_market);
    settingMarketView.setOnClickListener(this);
    questionView = v.findViewById(R.id.martian_lv_question);
    questionView.setOnClickListener(this);
    questionView.setOnLongClickListener(new ProfileUidLongClickListener(this));
    inviteeView = v.findViewById(R.id.martian_lv_invitee);
    inviteeView.setOnClickListener(this);
    incomeRankView = v.findViewById(R.id.lv_income_rank);
    incomeRankView.setOnClickListener(this);
    missionCenterView = v.findViewById(R.id.lv_mission_center);
    missionCenterView.setOnClickListener(this);


    wednesdayRuleView = (ImageView) v.findViewById(R.id.account_wednesday_rule);
    wednesdayRuleView.setOnClickListener(this);

    marketLine = v.findViewById(R.id.market_line);
    alipayPasswordView = v.findViewById(R.id.lv_alipay_password);
    // The alipay row is shown only when the config holds a non-empty alipay password; its click
    // goes to AlipayRedeemClick rather than to onClick.
    if (!StringUtils.isEmpty(MartianConfigSingleton.getInstance().getAlipayPassword())) {
      alipayPasswordView.setVisibility(View.VISIBLE);
    } else {
      alipayPasswordView.setVisibility(View.GONE);
    }
    alipayPasswordView.setOnClickListener(new AlipayRedeemClick(this));


    wxGroupView = v.findViewById(R.id.lv_setting_wxgroup);
    wxGroupView.setOnClickListener(this);
    wxGroupView.setOnLongClickListener(new ClearFlagLongClickListener(this));


    helpView = v.findViewById(R.id.lv_setting_help);
    helpView.setOnClickListener(this);
    loginView = v.findViewById(R.id.login_view);


    coinsText = (TextView) v.findViewById(R.id.martian_account_coins);
    moneyText = (TextView) v.findViewById(R.id.martian_account_money);

    guideHintText = (TextView) v.findViewById(R.id.news_guide_hint);

    activitiesView = v.findViewById(R.id.activities_view);

    activitiesLine = v.findViewById(R.id.activities_line);
    bannerPager = (ViewPager) v.findViewById(R.id.account_viewpager);
    dotsLayout = (LinearLayout) v.findViewById(R.id.account_dots);

    playmyLine = v.findViewById(R.id.lv_playmy_line);

    playmyView = v.findViewById(R.id.lv_playmy);
    playmyView.setOnClickListener(this);

    earnGuideView = v.findViewById(R.id.lv_earn_guide);
    earnGuideView.setOnClickListener(this);

    // Levels below 2 hide the earn guide row (e.g. level 1); at 2 or more the layout's own
    // visibility is kept.
    if (MartianConfigSingleton.getInstance().getEarnGuideLevel() < 2) {
      earnGuideView.setVisibility(View.GONE);
    }

    // Only ever switches the playmy row and its divider on; when not eligible they keep the
    // visibility given by the layout.
    if (MartianConfigSingleton.getInstance().isPlaymyEligible()) {
      playmyView.setVisibility(View.VISIBLE);
      playmyLine.setVisibility(View.VISIBLE);
    }

    // Logged in means the account is requested first; logged out means refreshUserInfo fills the
    // logged-out placeholders at once.
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      fetchActivities();
    } else {
      refreshUserInfo();
    }

    // The subscription is made after all views are bound, and rxManager.clear() in onDestroyView
    // is its teardown.
    rxManager = new RxManager();
    rxManager.on("SYNC_ACTIVITIES", new ActivityListCallback(this));
    return v;
  }

  @Override
  public void onDestroyView() {
    if (rxManager != null) {
      rxManager.clear();
    }
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // A fresh hint is picked every time the fragment starts, so coming back to the tab can change
    // the text.
    showRandomHint();
  }

  @Override
  public void onClick(View view) {
    // Ids without a case, such as the alipay row with its own listener, fall through and do
    // nothing.
    switch (view.getId()) {
      case R.id.martian_coins_view:
        openIncomeDetail(true);
        break;
      case R.id.martian_money_view:
        openIncomeDetail(false);
        break;
      case R.id.martian_lv_invitee:
        startActivity(MartianInviteFriendActivity.class);
        break;
      case R.id.account_wednesday_rule:
        showWednesdayRule();
        break;
      case R.id.lv_income_rank:
        startActivity(MoneyRankListActivity.class);
        break;
      case R.id.lv_mission_center:
        startActivity(MartianMissionCenterActivity.class);
        break;
      case R.id.lv_playmy:
        openPlaymy();
        break;
      case R.id.lv_setting_help:
        WebViewActivity.startWebViewActivity(getMartianActivity(), getString(R.string.martian_help_link), false);
        break;
      case R.id.martian_lv_question:
        getMartianActivity().startActivity(MartianQuestionActivity.class);
        break;
      // Avatar and nickname share one case: a logged-in user opens account detail with request
      // code 10002, anyone else is sent to login.
      case R.id.tv_account_image:
      case R.id.ac_nickname:
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
          getMartianActivity().startActivityForResult(MartianAccountDetailActivity.class, 10002);
        } else {
          LoginLauncher.launchLogin(getMartianActivity());
        }
        break;
      case R.id.martian_lv_setting_market:
        org.codechimp.apprater.AppRater.setMarket(new org.codechimp.apprater.GoogleMarket());
        org.codechimp.apprater.AppRater.rateNow(getMartianActivity());
        // The app is marked as rated as soon as the rating flow is launched, without waiting for
        // any outcome.
        MartianConfigSingleton.getInstance().markAppRated();
        break;
      case R.id.lv_earn_guide:
        WebViewActivity.startWebViewActivity(getMartianActivity(), getString(R.string.martian_earn_help_link), false);
        break;
      case R.id.lv_setting_wxgroup:
        startActivity(MartianAboutActivity.class);
        break;
    }
  }

  /**
   * true opens coin income and false opens money income; both need a login, otherwise a toast is
   * shown and login is launched.
   */
  private void openIncomeDetail(boolean coins) {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      if (coins) {
        getMartianActivity().startActivity(MartianCoinsIncomeActivity.class);
      } else {
        getMartianActivity().startActivity(MartianMoneyIncomeActivity.class);
      }
    } else {
      getMartianActivity().showToast("请先登录");
      LoginLauncher.launchLogin(getMartianActivity());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void refreshUserInfo() {
    // Returns before touching views when the activity is gone or finishing.
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return;
    }
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      currentUser = MartianConfigSingleton.getInstance().rpAuthManager.getUser();

      if (currentUser != null) {
        // An empty header URL falls back to the default drawable, which also serves as all three
        // placeholder images for the network load.
        if (!StringUtil.isEmpty(currentUser.getHeader())) {
          ConfigSingleton.displayImage(currentUser.getHeader(), headerImage,
              new int[]{R.drawable.default_header, R.drawable.default_header, R.drawable.default_header});
        } else {
          headerImage.setImageResource(R.drawable.default_header);
        }

        if (!StringUtil.isEmpty(currentUser.getNickname())) {
          nicknameView.setText(currentUser.getNickname());
        } else {
          nicknameView.setText("我的昵称");
        }

      } else {
        headerImage.setImageResource(R.drawable.default_header);
        nicknameView.setText("我的昵称");
      }

      MartianRPAccount account = MartianConfigSingleton.getInstance()
          .rpAuthManager.getAccount();
      if (account != null) {
        coinsText.setText(account.getCoins() + "");
        // Coins are shown raw, while money shows money plus deposit run through MoneyFormatter.
        moneyText.setText(MoneyFormatter.format(account.getMoney() + account.getDeposit()));
      } else {
        // No cached account: the account is requested and the figures keep their current text
        // until HomeAccountCallback handles the reply.
        fetchActivities();
      }

    } else {
      // Logged out: all figures reset to "0" and the invite code is hidden.
      nicknameView.setText("点击登录");
      headerImage.setImageResource(R.drawable.default_header);
      coinsText.setText("0");
      moneyText.setText("0");
      inviteCodeView.setVisibility(View.GONE);
    }
  }

  /**
   * Requests the account through WithdrawHelper.fetchAccount; HomeAccountCallback receives the
   * result together with this fragment.
   */
  private void fetchActivities() {
    WithdrawHelper.fetchAccount(getMartianActivity(), new HomeAccountCallback(this));
  }

  public void showRandomHint() {
    // Null before onCreateView has bound the views.
    if (guideHintText != null) {
      guideHintText.setText(randomHint());
    }
  }

  public String randomHint() {
    Random random = new Random();
    // nextInt(n) returns 0 to n-1, so with the two hints the index is 0 or 1.
    int value = random.nextInt(hints.length);
    return hints[value];
  }

  public void showWednesdayRule() {
    // Skips the dialog when the activity is gone or finishing, since a dialog needs a live window.
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return;
    }
    View v = getMartianActivity().getLayoutInflater().inflate(R.layout.martian_popupwindow_friend_rule, null);

    ImageView rulesBg = (ImageView) v.findViewById(R.id.rules_bg);
    rulesBg.setImageResource(R.drawable.bg_wednesday_rule_hint);

    // Not cancelable, so the back key and outside taps leave it open; the dialog is passed to the
    // rules image's click listener.
    Dialog dialog = DialogBuilder.create(getMartianActivity())
        .setCancelable(false)
        .setView(v)
        .show();

    rulesBg.setOnClickListener(new DismissClickListener(this, dialog));
  }

  void showActivities(RPActivityList rpActivityList) {
    // A null or empty list returns early and leaves any banner shown earlier in place.
    if (rpActivityList == null || rpActivityList.getActivityList() == null
        || rpActivityList.getActivityList().size() == 0) {
      return;
    }

    // Each load builds its own list: the adapter already set still holds the previous one.
    guideViews = new ArrayList<>();

    //配置图集
    if (rpActivityList.getActivityList().size() == 2) {
      // With looping, a page maps to position % views.size(). ViewPager keeps a page and its
      // neighbours attached, and instantiateItem moves a view between parents. With only two
      // views, pages 499, 500 and 501 would map to 1, 0, 1 and share one view; with four views
      // they map to 3, 0, 1.
      guideViews.add(createGuideView(rpActivityList.getActivityList().get(0)));
      guideViews.add(createGuideView(rpActivityList.getActivityList().get(1)));
      guideViews.add(createGuideView(rpActivityList.getActivityList().get(0)));
      guideViews.add(createGuideView(rpActivityList.getActivityList().get(1)));
    } else {
      for (RPActivity rpActivity : rpActivityList.getActivityList()) {
        guideViews.add(createGuideView(rpActivity));
      }
    }


    activitiesView.setVisibility(View.VISIBLE);
    activitiesLine.setVisibility(View.VISIBLE);

    // Looping is on whenever there is more than one activity, which gives the adapter 1000 virtual
    // pages; a single activity gives one page.
    bannerPager.setAdapter(new BannerPagerAdapter(guideViews)
        .setLooping(rpActivityList.getActivityList().size() > 1));

    //是否横版滚动
    if (bannerPager.getAdapter().getCount() > 1) {
      addDots(rpActivityList.getActivityList().size());
      bannerPager.setCurrentItem(500, true);
      startAutoScroll();
    } else {
      // A single page gets no dots and no auto-scroll.
      dotsLayout.removeAllViews();
      bannerPager.setCurrentItem(0, false);
    }

    // Replaced on every load so the listener always holds the current activity list.
    bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, rpActivityList));
  }

  /**
   * Creates the Handler on first use, bound to the calling thread's Looper, and posts the task
   * after 3000 ms.
   */
  public void startAutoScroll() {
    if (handler == null) {
      handler = new Handler();
    }
    handler.postDelayed(autoScrollTask, 3000);
  }

  /**
   * Does nothing until startAutoScroll has created the handler; otherwise it drops the pending
   * post.
   */
  public void stopAutoScroll() {
    if (handler == null) {
      return;
    }
    if (autoScrollTask != null) {
      handler.removeCallbacks(autoScrollTask);
    }
  }

  /**
   * Removing before posting leaves exactly one pending post of the task, even if resume is called
   * repeatedly.
   */
  public void resumeAutoScroll() {
    if (handler == null) {
      return;
    }
    if (autoScrollTask != null) {
      handler.removeCallbacks(autoScrollTask);
      handler.postDelayed(autoScrollTask, 3000);
    }
  }

  /**
   * Returns without changes when the fragment is detached, which createDot signals with null;
   * otherwise it replaces all dots with count new ones and selects the first, so count must be at
   * least 1 or getChildAt(0) returns null.
   */
  private void addDots(int count) {
    if (createDot() == null) {
      return;
    }
    dotsLayout.removeAllViews();
    for (int i = 0; i < count; i++) {
      dotsLayout.addView(createDot());
    }
    View view = dotsLayout.getChildAt(0);
    view.setSelected(true);
  }


  /**
   * Returns null when the fragment has no activity.
   */
  private View createDot() {
    if (getActivity() == null) {
      return null;
    }
    View view = getActivity().getLayoutInflater().
        inflate(R.layout.martian_layout_dot, null);
    return view;
  }

  private View createGuideView(RPActivity rpActivity) {
    // Returns null for a gone activity; instantiateItem then returns null for that page.
    if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
      return null;
    }
    View guideView = getActivity().getLayoutInflater()
        .inflate(R.layout.martian_item_guide, null);
    ImageView photoView = (ImageView) guideView.findViewById(R.id.iguide_img);
    // The poster is loaded only when its URL is non-empty; otherwise the image view keeps the
    // layout's default.
    if (!StringUtil.isEmpty(rpActivity.getPosterImage())) {
      MartianConfigSingleton.displayImage(rpActivity.getPosterImage(), photoView,
          new int[]{R.drawable.image_loading_default_horizontal, R.drawable.image_loading_default_horizontal, R.drawable.image_loading_default_horizontal});
    }
    TextView titleView = (TextView) guideView.findViewById(R.id.iguide_title);
    // Each page's click goes to BannerClickListener with that page's activity.
    guideView.setOnClickListener(new BannerClickListener(this, rpActivity));
    return guideView;
  }

  /**
   * An inner class so finishUpdate can reach the fragment's bannerPager. Pages are the prebuilt
   * views, and destroyItem removes nothing, so views stay in the container until instantiateItem
   * moves them.
   */
  class BannerPagerAdapter extends PagerAdapter {

    private List<View> views;
    /**
     * Number of virtual pages used while looping; showActivities starts at 500 and finishUpdate
     * snaps back to 500.
     */
    private int virtualCount = 1000;
    private int realCount = 0;
    private boolean looping = false;

    public BannerPagerAdapter(List<View> views) {
      this.views = views;
      if (views != null) {
        realCount = views.size();
      }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
      super.finishUpdate(container);
      if (getCount() > 1) {
        int currentItem = bannerPager.getCurrentItem();
        // jump back to the middle before reaching either end of the virtual range
        if (currentItem == 0 || currentItem == (virtualCount - 1)) {
          int newItem = virtualCount / 2;
          bannerPager.setCurrentItem(newItem, false);
        }
      }
    }

    @Override
    public int getCount() {
      // Looping reports 1000 pages whatever the real count; otherwise it reports one page per
      // view.
      return looping ? virtualCount : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view == o;
    }


    private int toRealPosition(int position) {
      // Example: with four views, position 501 maps to 501 % 4 = 1.
      return looping ? position % views.size() : position;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      int pos = toRealPosition(position);
      View view = views.get(pos);
      if (view == null) {
        return null;
      }
      // A View can have only one parent, so it is detached from wherever an earlier page left it
      // before being added here.
      ViewGroup vg = (ViewGroup) view.getParent();
      if (vg != null) {
        vg.removeView(view);
      }
      container.addView(view);

      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BannerPagerAdapter setLooping(boolean looping) {
      this.looping = looping;
      return this;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Removes the pending scroll so the banner does not advance while paused.
    stopAutoScroll();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Posts the scroll again only if a handler was ever created, i.e. a multi-page banner was
    // shown.
    resumeAutoScroll();
  }

  /**
   * Does nothing for logged-out users. Otherwise it builds the appwall URL from the user's uid and
   * token with "UTF8", opens it in WebViewActivity and logs a "PLAYMY" event.
   */
  public void openPlaymy() {
    if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
      MartianPlaymyAppwallParams playParams = new MartianPlaymyAppwallParams();
      playParams.setUid(MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid());
      playParams.setToken(MartianConfigSingleton.getInstance().rpAuthManager.getUser().getToken());
      String targetUrl = playParams.toHttpUrl("UTF8");
      WebViewActivity.startWebViewActivity(getMartianActivity(), targetUrl, false);
      MartianConfigSingleton.getInstance().logEvent("PLAYMY");
    }
  }
}
