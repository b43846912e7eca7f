/*
 * Hosts the app's main tabbed screen: a non-swipeable pager of fragments whose tab set is chosen
 * in onCreate from remote and local config, with a tab bar built from the same flags in the same
 * order. Intent extras or saved state pick the starting page and may open an article at once.
 * Around the pages it drives a floating button that either pulses over the first page or gives way
 * to an ad wall, dialogs for grabbing coins and for start-up campaigns, and background tasks for
 * push tokens, device binding, mission money and ads. Activity results, onResume and page changes
 * all route into refreshFragments, updateFreshButton and checkMissionMoney, which keep the account
 * views current.
 */
package com.lordarex.hbnews.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.andrcool.gather.GatherService;
import com.db.ta.sdk.AppWallView;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.adapter.FragmentListPagerAdapter;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.cardshare.AccountFragment;
import com.lordarex.hbnews.cardshare.AccountFragment2;
import com.lordarex.hbnews.cardshare.FriendRedpaperFragment;
import com.lordarex.hbnews.cardshare.MissionCenterFragment;
import com.lordarex.hbnews.cardshare.VideoFragment;
import com.lordarex.hbnews.dialog.DialogHelper;
import com.lordarex.hbnews.libnews.activity.MartianNewsWebViewActivity;
import com.lordarex.hbnews.libnews.fragment.NewsMainFragment;
import com.lordarex.hbnews.libnews.fragment.VideoTabFragment;
import com.lordarex.hbnews.ui.MartianNonSwipeableViewPager;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.widget.MartianTabWidget;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libpush.PushUtils;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.mipush.MiPushManager;
import com.lordarex.rpauth.AuthInfo;
import com.lordarex.rpauth.response.MartianGrabCoins;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.helper.LoginLauncher;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.lordarex.rpcard.request.MartianGetInitMissionMoneyParams;
import com.lordarex.rpcard.response.RPActivity;
import com.lordarex.rpcard.response.RPActivityList;
import com.lordarex.rpcard.task.MissionMoneyRequest;
import com.lordarex.rpcard.authtask.BindBDPushTokenTask;
import com.lordarex.rpcard.authtask.BindMiPushTokenTask;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnPageChangeListener so that onPageSelected keeps the tab bar, the floating button
 * and the per-page refreshes in step with the pager.
 */
public class MainActivity extends MartianActivity implements ViewPager.OnPageChangeListener {

    private static final String sohuFragmentTag = "sohuFragmentTag";
    /**
     * Only one of accountFragment and profileFragment is created, depending on isEncourageHidden,
     * and redPacketFragment exists only when the red-paper card is enabled; absent pages leave
     * these null, so every use is null-checked.
     */
    private AccountFragment accountFragment;
    private AccountFragment2 profileFragment;
    private FriendRedpaperFragment redPacketFragment;
    MartianNonSwipeableViewPager pager;
    MartianTabWidget tabWidget;
    ImageView freshButton;
    private FrameLayout floatAdsView;
    private View withdrawLoadingView;
    /**
     * Its length serves as the tab count: it sets the pager's offscreen limit and locates the last
     * and second-to-last pages in onPageSelected.
     */
    int[] tabIcons;
    private String[] tabTitles;
    public RxManager rxManager;

    // params
    private String contentUrl = "";
    private String pendingText = "";
    /**
     * Article parameters handed to MartianNewsWebViewActivity; they become null when the launching
     * intent lacks them, because getStringExtra returns null for absent keys.
     */
    private String uKey = "", tKey = "", newsId = "";
    private int channelId;
    /**
     * Page to show first, taken from the intent or saved state; onCreate falls back to page 0 when
     * it is past the last tab.
     */
    private int currentPage = 0;


    /**
     * Both overloads store the target page under MAIN_ACTIVITY_PAGE, the key that loadIntentExtras
     * and onCreate read back; this one goes through MartianActivity's startActivity(Class, Bundle)
     * helper.
     */
    public static void openPage(MartianActivity activity, int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("MAIN_ACTIVITY_PAGE", page);
        activity.startActivity(MainActivity.class, bundle);
    }

    public static void openPage(Activity activity, int page) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("MAIN_ACTIVITY_PAGE", page);
        activity.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the pager's live position when the pager exists, so a tab chosen after launch
        // survives recreation instead of the page the intent first asked for.
        outState.putInt("MAIN_ACTIVITY_PAGE", pager != null ? pager.getCurrentItem() : currentPage);
        outState.putString("CONTENT_URL", contentUrl);
        outState.putString("UKEY", uKey);
        outState.putString("TKEY", tKey);
        outState.putString("NEWS_ID", newsId);
        outState.putInt("CHANNEL_ID", channelId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced before loadIntentExtras, which reads the page with
        // getIntExtra instead of from the intent it is given.
        setIntent(intent);
        loadIntentExtras(intent);
        if (tabWidget != null) {
            tabWidget.setCurrentTab(currentPage);
        }
        if (pager != null) {
            pager.setCurrentItem(currentPage);
        }
    }

    /**
     * Reads article parameters and the start page, then opens the article immediately when a
     * content URL is present; with an empty or missing URL only the fields change.
     */
    public void loadIntentExtras(Intent intent) {
        contentUrl = intent.getStringExtra("CONTENT_URL");
        uKey = intent.getStringExtra("UKEY");
        tKey = intent.getStringExtra("TKEY");
        newsId = intent.getStringExtra("NEWS_ID");
        channelId = intent.getIntExtra("CHANNEL_ID", 0);
        currentPage = getIntExtra("MAIN_ACTIVITY_PAGE", 0);

        if (!StringUtils.isEmpty(contentUrl)) {
            MartianNewsWebViewActivity.launchFromUrl(MainActivity.this,
                    contentUrl,
                    true,
                    newsId,
                    uKey,
                    tKey,
                    channelId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_homepage);
        handleTransparentSystemBar(true);

        // Saved values are restored on recreation; otherwise loadIntentExtras assigns the fields
        // from the intent.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("MAIN_ACTIVITY_PAGE");
            contentUrl = savedInstanceState.getString("CONTENT_URL");
            uKey = savedInstanceState.getString("UKEY");
            tKey = savedInstanceState.getString("TKEY");
            newsId = savedInstanceState.getString("NEWS_ID");
            channelId = savedInstanceState.getInt("CHANNEL_ID");
        } else {
            loadIntentExtras(getIntent());
        }

        // GatherService.a runs only when remote config enables it, and any exception it throws is
        // swallowed so start-up continues.
        if(MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableXiaoziHotnewsSdk){
            try {
                GatherService.a(this);
            } catch (Exception ex) {
            }
        }

        // Chooses tab icons and titles from three flags; their order must match the page list
        // built in initFragments, because tab i and page i are linked only by index. Example:
        // encouragement shown, a video type enabled and the red-paper card off gives four tabs in
        // the order main, video, mission, account.
        if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
            if (MartianConfigSingleton.getInstance().getEnableVideoType() > 0) {
                tabIcons = new int[]{R.drawable.martian_tb_main, R.drawable.martian_tb_video, R.drawable.martian_tb_account};
                tabTitles = new String[]{"头条", "视频", "我的"};
            } else {
                tabIcons = new int[]{R.drawable.martian_tb_main, R.drawable.martian_tb_account};
                tabTitles = new String[]{"头条", "我的"};
            }

        } else {
            if (MartianConfigSingleton.getInstance().getEnableVideoType() > 0) {
                if (MartianConfigSingleton.getInstance().isRedpaperCardEnabled()) {
                    tabIcons = new int[]{R.drawable.martian_tb_main, R.drawable.martian_tb_video, R.drawable.martian_tb_qhb, R.drawable.martian_tb_mission, R.drawable.martian_tb_account};
                    tabTitles = new String[]{"头条", "视频", "红包", "任务", "我的"};
                } else {
                    tabIcons = new int[]{R.drawable.martian_tb_main, R.drawable.martian_tb_video, R.drawable.martian_tb_mission, R.drawable.martian_tb_account};
                    tabTitles = new String[]{"头条", "视频", "任务", "我的"};
                }
            } else {
                if (MartianConfigSingleton.getInstance().isRedpaperCardEnabled()) {
                    tabIcons = new int[]{R.drawable.martian_tb_main, R.drawable.martian_tb_qhb, R.drawable.martian_tb_mission, R.drawable.martian_tb_account};
                    tabTitles = new String[]{"头条", "红包", "任务", "我的"};
                } else {
                    tabIcons = new int[]{R.drawable.martian_tb_main, R.drawable.martian_tb_mission, R.drawable.martian_tb_account};
                    tabTitles = new String[]{"头条", "任务", "我的"};
                }

            }

        }

        floatAdsView = (FrameLayout)findViewById(R.id.float_ads_view);
        withdrawLoadingView = findViewById(R.id.withdraw_loading);
        freshButton = (ImageView) findViewById(R.id.news_fresh_rc);
        freshButton.setOnClickListener(new DepositRuleClickListener(this));
        rxManager = new RxManager();
        // Both subscriptions live on this RxManager, which onDestroy clears.
        rxManager.on("MENU_SHOW_HIDE", new MainStateCallback(this));
        rxManager.on("MISSION_TYPE", new MissionEventCallback(this));

        // initTabs needs the tab arrays chosen above, and initFragments creates the pager that the
        // page selection below uses.
        initTabs();
        initFragments();

        // Example: with three tabs, a requested page of 4 fails the check and both tab bar and
        // pager open on page 0.
        if (tabWidget.getChildCount() > currentPage) {
            tabWidget.setCurrentTab(currentPage);
            pager.setCurrentItem(currentPage);
        } else {
            tabWidget.setCurrentTab(0);
            pager.setCurrentItem(0);
        }

        if (pager != null) {
            // Posting 200 ms later through the pager lets MainRefreshRunnable run after onCreate
            // has returned rather than inside it.
            pager.postDelayed(new MainRefreshRunnable(this), 200);
        }

        // Measures the bar with no constraints to get its natural height, stored in tabHeight as
        // the full height animateTabBar grows back to.
        tabWidget.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        tabHeight = tabWidget.getMeasuredHeight();

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Push tokens are bound only for a logged-in account.
        if (MartianConfigSingleton.getInstance().rpAuthManager != null
                && MartianConfigSingleton.getInstance().rpAuthManager.isLoggedIn()) {
            bindBaiduPushToken();
            bindMiPushToken();
        }

        // Share ads load for special channels, or for others once getRunTimes() exceeds 2.
        if (MartianConfigSingleton.getInstance().isSpecialChannel()
                || MartianConfigSingleton.getInstance().getRunTimes() > 2) {
            loadTuiaShareAds();
        }

        bindUserDevice();

        MartianConfigSingleton.getInstance().remoteConfig.load();

    }

    /**
     * Runs BindDeviceTask only for a logged-in user whose HBNEWS_BIND_USER_DEVICE flag is not yet
     * set; onActivityResult calls this again after a successful login.
     */
    public void bindUserDevice() {
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()
                || MartianConfigSingleton.getInstance().hasFlag("HBNEWS_BIND_USER_DEVICE")) {
            return;
        }
        new BindDeviceTask(this, this).executeParallel();
    }

    @Override
    protected void onDestroy() {
        // Clears the event subscriptions, destroys the ad wall and cancels the endlessly repeating
        // pulse so none of them outlive the activity.
        super.onDestroy();
        if (rxManager != null) {
            rxManager.clear();
        }
        if (appWallView != null) {
            appWallView.destroy();
        }
        if (freshButtonAnimator != null) {
            freshButtonAnimator.cancel();
        }
        clearCaches();
    }

    public void clearCaches() {
        ml.sd.ugt.c.a.q.a(this).b();
        ml.sd.ugt.c.d_2.a((Context) this).b();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindMiPushToken() {
        String regId = MiPushManager.getInstance().getRegId();
        // Returns early when there is no registration id yet or checkFirstTime for
        // bind_mipush_token gives false; the token task runs only when both checks pass.
        if (TextUtils.isEmpty(regId) ||
                !ConfigSingleton.getInstance().checkFirstTime("bind_mipush_token")) {
            return;
        }

        BindMiPushTokenTask task = new MiPushTokenTask(this, this);
        task.getParams().setRegId(regId);
        task.execute();
    }

    private void bindBaiduPushToken() {
        String bdPushUserId = PushUtils.getUserId(this);
        String bdPushChannelId = PushUtils.getChannelId(this);
        // Both the Baidu push user id and channel id must be non-empty, and checkFirstTime for
        // bind_bdpush_token must pass, before the bind task is started.
        if (TextUtils.isEmpty(bdPushUserId) || TextUtils.isEmpty(bdPushChannelId)
                || !ConfigSingleton.getInstance().checkFirstTime("bind_bdpush_token")) {
            return;
        }

        BindBDPushTokenTask task = new BindBaiduPushTokenTask(this, this);
        task.getParams().setUserId(PushUtils.getUserId(this));
        task.getParams().setChannelId(PushUtils.getChannelId(MainActivity.this));
        task.execute();
    }

    /**
     * Adds one tab view per title in title order; tabIcons must be at least as long as tabTitles,
     * since createTabView indexes both with the same i.
     */
    private void initTabs() {
        tabWidget = (MartianTabWidget) findViewById(android.R.id.tabs);
        final int count = tabTitles.length;
        for (int i = 0; i < count; i++) {
            tabWidget.addView(createTabView(i), null);
        }
        tabWidget.setTabSelectionListener(new TabSelectionListener(this));
    }

    private View createTabView(int i) {
        View view = getLayoutInflater().inflate(R.layout.martian_tab_item, null);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_imageview);
        TextView tabTitle = (TextView) view.findViewById(R.id.tab_textview);
        tabIcon.setBackgroundResource(tabIcons[i]);
        tabTitle.setText(tabTitles[i]);

        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so account views and the floating button reflect
        // changes made while the activity was paused.
        refreshFragments();
        updateFreshButton();
        MartianConfigSingleton.getInstance().restartIfSplashStale(this);
        if (newsFragment != null) {
            newsFragment.resumeSearch();
        }

    }

    /**
     * Chooses, in priority order, between the pulsing button, the ad wall and nothing. Only page 0
     * can show either; logged-out users and users with fresh red paper get the plain button;
     * otherwise hidden ads win, then promoTask decides, with appPromote tuia showing the app wall
     * and any other value showing the button with the promo icon. Example: logged in, no fresh red
     * paper, ads allowed and promoTask null leaves both hidden.
     */
    public void updateFreshButton() {
        if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
            freshButton.setVisibility(View.GONE);
            floatAdsView.setVisibility(View.GONE);
            return;
        }
        if (pager != null && pager.getCurrentItem() != 0) {
            freshButton.setVisibility(View.GONE);
            floatAdsView.setVisibility(View.GONE);
            return;
        }

        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            freshButton.setVisibility(View.VISIBLE);
            floatAdsView.setVisibility(View.GONE);
            animateFreshButton(false);
            return;
        }

        MartianRPAccount account = MartianConfigSingleton.getInstance().getRpAccount();
        if (account != null && account.getFreshRedpaper() > 0) {
            freshButton.setVisibility(View.VISIBLE);
            floatAdsView.setVisibility(View.GONE);
            animateFreshButton(false);
            return;
        }

        if (MartianConfigSingleton.getInstance().shouldHideAds()) {
            freshButton.setVisibility(View.GONE);
            floatAdsView.setVisibility(View.GONE);
            return;
        }


        if (promoTask != null) {
            if (promoTask.appPromote.equalsIgnoreCase("tuia")) {
                freshButton.setVisibility(View.GONE);
                floatAdsView.setVisibility(View.VISIBLE);
                showAppWall();
            } else {
                freshButton.setVisibility(View.VISIBLE);
                floatAdsView.setVisibility(View.GONE);
                animateFreshButton(true);
            }
        } else {
            freshButton.setVisibility(View.GONE);
            floatAdsView.setVisibility(View.GONE);
        }
    }

    private AnimatorSet freshButtonAnimator;

    /**
     * Pulses the button between scale 1 and 1.1 in a 2500 ms cycle that repeats forever. Each call
     * cancels the previous animator set before starting a new one on the same view.
     */
    public void animateFreshButton(boolean isAd) {
        if (freshButton != null) {
            if (isAd && promoTask != null) {
                // The same drawable fills all three slots of the placeholder array passed to
                // displayImage.
                int[] placeholderResIds = new int[]{R.drawable.martian_hb_normal, R.drawable.martian_hb_normal, R.drawable.martian_hb_normal};
                ConfigSingleton.displayImage(promoTask.iconUrl, freshButton, placeholderResIds);
            } else {
                freshButton.setImageResource(R.drawable.martian_hb_normal);
            }
            // Each animator goes from 1 to 1.1 and back to 1, so every cycle ends at the starting
            // size and the infinite repeat shows no jump.
            ObjectAnimator a1 = ObjectAnimator.ofFloat(freshButton, "scaleX", 1, 1.1f, 1);
            a1.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(freshButton, "scaleY", 1, 1.1f, 1);
            a2.setRepeatCount(ObjectAnimator.INFINITE);

            if (freshButtonAnimator != null) {
                freshButtonAnimator.cancel();
            }
            AnimatorSet set = new AnimatorSet();
            set.play(a1).with(a2);
            set.setDuration(2500);
            set.start();
            freshButtonAnimator = set;
        }
    }

    /**
     * Builds the pages in the same order as the tab arrays from onCreate, so it must run after
     * they are set; the pager itself is first looked up here.
     */
    private void initFragments() {
        pager = (MartianNonSwipeableViewPager) findViewById(R.id.main_pager);
        // Keeps as many pages alive off screen as there are tabs, so switching tabs never tears a
        // page fragment down.
        pager.setOffscreenPageLimit(tabIcons.length);
        pager.addOnPageChangeListener(this);

        newsFragment = new NewsMainFragment();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(newsFragment);

        // Video types 1 and 3 add VideoTabFragment and type 2 adds VideoFragment; any other value
        // adds no video page.
        if (MartianConfigSingleton.getInstance().getEnableVideoType() == 1
                || MartianConfigSingleton.getInstance().getEnableVideoType() == 3) {
            videoFragment = new VideoTabFragment();
            fragments.add(videoFragment);
        } else if (MartianConfigSingleton.getInstance().getEnableVideoType() == 2) {
            shortVideoFragment = new VideoFragment();
            fragments.add(shortVideoFragment);
        }
        if (MartianConfigSingleton.getInstance().isEncourageHidden()) {
            profileFragment = new AccountFragment2();
            fragments.add(profileFragment);
        } else {
            if (MartianConfigSingleton.getInstance().isRedpaperCardEnabled()) {
                redPacketFragment = new FriendRedpaperFragment();
                fragments.add(redPacketFragment);
            }

            missionFragment = new MissionCenterFragment();

            Bundle args = new Bundle();
            args.putInt("INTENT_MISSION_CENTER", 104);
            missionFragment.setArguments(args);
            fragments.add(missionFragment);

            accountFragment = new AccountFragment();
            fragments.add(accountFragment);
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
    }

    /**
     * Page fragments kept for direct calls from this activity; each stays null when its page is
     * not part of the chosen layout.
     */
    NewsMainFragment newsFragment;
    VideoTabFragment videoFragment;
    private VideoFragment shortVideoFragment;
    MissionCenterFragment missionFragment;
    /**
     * When null, showStartDialog shows nothing.
     */
    RPActivityList activityList;

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Runs on every page change, so the floating button hides as soon as page 0 is left.
        updateFreshButton();
        // The last page is the account page in both layouts; only one of accountFragment and
        // profileFragment is non-null, so only the matching refresh runs. Selecting the full
        // account page also offers a campaign dialog with onStart false.
        if (i == tabIcons.length - 1 && accountFragment != null) {
            accountFragment.refreshUserInfo();
            showStartDialog(false);
        }
        if (i == tabIcons.length - 1 && profileFragment != null) {
            profileFragment.refreshAccountView();
        }
        // The second-to-last page is the mission center whenever missionFragment exists.
        // skipMissionRefresh suppresses the withdraw hint for one selection only and is reset at
        // once, while the three view updates still run.
        if (i == tabIcons.length - 2 && missionFragment != null) {
            if (skipMissionRefresh) {
                skipMissionRefresh = false;
            } else {
                missionFragment.showAlipayWithdrawHint();
            }
            missionFragment.updateFreshView(false);
            missionFragment.updatePlaymiView(false);
            missionFragment.updateAlipayWithdraw(false);
        }

        // Page 1 is the video page whenever a video type is enabled, since that page is added
        // right after the news page.
        if (i == 1 && MartianConfigSingleton.getInstance().getEnableVideoType() > 0) {
            rxManager.post("VIDEO_TAB_SELECTED", true);
        }

        // Keeps the tab bar in step when the page is changed from code rather than by a tab tap.
        tabWidget.setCurrentTab(i);

    }

    /**
     * Shows at most one campaign dialog, for the first started activity with a dialog image whose
     * id passes checkFirstTime. With onStart true it also needs getRunTimes() of at least 2 and
     * skips activities not marked showOnStart; with onStart false both limits drop. Example: run
     * count 1 with onStart true shows nothing.
     */
    public void showStartDialog(boolean onStart) {
        if ((onStart && MartianConfigSingleton.getInstance().getRunTimes() >= 2) || !onStart) {
            if (activityList != null && activityList.getActivityList() != null
                    && activityList.getActivityList().size() != 0) {
                for (RPActivity activity : activityList.getActivityList()) {
                    if ((onStart && !activity.getShowOnStart()) || StringUtils.isEmpty(activity.getDialogImage())
                            || !activity.getStarted()) {
                        continue;
                    }
                    // checkFirstTime is keyed by the activity id as a string, so each campaign is
                    // judged on its own; when it gives false the loop moves on to the next
                    // activity.
                    if (MartianConfigSingleton.getInstance().checkFirstTime(activity.getActivityId() + "")) {
                        DialogHelper.showRedPacket(this, activity);
                        return;
                    }

                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while the activity is finishing are dropped without reaching super.
        if (isFinishing()) {
            return;
        }

        // results meant for the QQ SDK are passed on without the default handling
        if (requestCode == 10104
                || requestCode == 10103) {
            QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
            return;
        }

        // 10001 is the code requestGrab uses for login; 10005 takes the same path. On success the
        // device is bound, views refresh and the account is fetched with handleRedPaper false.
        if ((requestCode == 10001
                || requestCode == 10005) && resultCode == RESULT_OK) {
            bindUserDevice();
            refreshFragments();
            checkMissionMoney(false, requestCode);
        } else if (requestCode == 20001 && resultCode == RESULT_OK) {
            refreshFragments();
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            refreshFragments();
            updateFreshButton();
        } else if (requestCode == 108 && resultCode == RESULT_OK) {
            requestInitMissionMoney(false, false);
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {
            refreshFragments();
            checkMissionMoney(true, requestCode);
        } else if (requestCode == 10104) {
            QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) {
            checkMissionMoney(false, requestCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes whichever account and red-paper pages exist in the current layout and skips the
     * rest.
     */
    public void refreshFragments() {
        if (accountFragment != null) {
            accountFragment.refreshUserInfo();
        }
        if (profileFragment != null) {
            profileFragment.refreshAccountView();
        }
        if (redPacketFragment != null) {
            redPacketFragment.loadFriendCards();
        }
    }

    /**
     * Fetches the account through WithdrawHelper; RedPacketCallback is built with the flag and the
     * request code that led here.
     */
    void checkMissionMoney(boolean handleRedPaper, int requestId) {
        WithdrawHelper.fetchAccount(
                this,
                new RedPacketCallback(this, handleRedPaper, requestId));
    }

    public void refreshNewsHeader() {
        rxManager.post("NEWS_UPDATE_HEADER", false);
    }

    /**
     * Static, so it keeps the last measured natural height across instances; onCreate sets it
     * before animateTabBar can run.
     */
    private static int tabHeight;

    /**
     * With isButtonHidden false the bar shrinks from tabHeight to 0 while fading out; with true it
     * grows back to tabHeight and fades in. Both run together over 500 ms, and
     * HeightAnimatorListener gets the bar's layout params to apply each animated height.
     */
    void animateTabBar(boolean isButtonHidden) {
        ValueAnimator va;
        ObjectAnimator ba;
        ViewGroup.LayoutParams params = tabWidget.getLayoutParams();
        if (!isButtonHidden) {
            va = ValueAnimator.ofInt(tabHeight, 0);
            ba = ObjectAnimator.ofFloat(tabWidget, "alpha", 1, 0);
        } else {
            va = ValueAnimator.ofInt(0, tabHeight);
            ba = ObjectAnimator.ofFloat(tabWidget, "alpha", 0, 1);
        }
        va.addUpdateListener(new HeightAnimatorListener(this, params));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(va, ba);
        animatorSet.start();
    }

    public void showGrabDialog() {
        View v = getLayoutInflater().inflate(R.layout.popupwindow_freshgrab_wxbackground, null);
        ImageView close = (ImageView) v.findViewById(R.id.rd_close);
        ImageView grab = (ImageView) v.findViewById(R.id.rd_grab);
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            grab.setImageResource(R.drawable.button_grab);
        } else {
            grab.setImageResource(R.drawable.button_logingrab);
        }
        // Built non-cancelable, so the close and grab listeners attached below handle leaving the
        // dialog.
        Dialog dialog = DialogBuilder.create(MainActivity.this).setView(v).setCancelable(false).setTransparentBackground(true).show();

        close.setOnClickListener(new MainDismissClickListener(this, dialog));
        grab.setOnClickListener(new MainDialogConfirmListener(this, dialog));
    }

    public void showGrabedDialog(String money) {
        View v = getLayoutInflater().inflate(R.layout.popupwindow_freshgrabed_background, null);
        ImageView close = (ImageView) v.findViewById(R.id.rd_close);
        ImageView grab = (ImageView) v.findViewById(R.id.rd_grab);
        TextView grabMoney = (TextView) v.findViewById(R.id.grab_money);
        grabMoney.setText(MoneyFormatter.format(money, 24, 14));
        Dialog dialog = DialogBuilder.create(MainActivity.this).setView(v).setCancelable(false).setTransparentBackground(true).show();

        close.setOnClickListener(new DialogDismissClickListener(this, dialog));
        grab.setOnClickListener(new HelpDialogClickListener(this, dialog));
    }

    /**
     * Receives the outcome of the GrabCoinsTask that requestGrab starts.
     */
    public static interface GrabCallback {
        public void onGrabSuccess(MartianGrabCoins result);

        public void onGrabError(ErrorResult error);
    }

    /**
     * Logged-out users go to login with request code 10001, and the callback is not called on that
     * path; onActivityResult handles the login result. Logged-in users run GrabCoinsTask with the
     * callback.
     */
    public void requestGrab(final GrabCallback callback) {

        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            LoginLauncher.launchLoginForResult(MainActivity.this,
                    10001);
        } else {
            new GrabCoinsTask(MainActivity.this, this, callback).executeParallel();
        }
    }

    private AppWallView appWallView;

    public void showAppWall() {
        // Creates the wall at most once per activity, because later calls stop at the null check.
        // It also needs an activity that is not finishing, a logged-in user, ads allowed and API
        // level 14 or newer.
        if (appWallView == null && !isFinishing() && MartianConfigSingleton.getInstance().isRpLoggedIn()
                && !MartianConfigSingleton.getInstance().shouldHideAds() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            appWallView = new AppWallView(this, null);
            floatAdsView.setVisibility(View.VISIBLE);
            floatAdsView.addView(appWallView);
            appWallView.setAdListener(new AppWallAdListener(this));
            appWallView.loadAd(3131);
        }
    }

    public void loadTuiaShareAds() {
        HeaderAdsLoader loader = new MainTaskLoadTask(this, getScreenWidth(), getScreenHeight());
        // Test mode picks a different endpoint; both paths give MainTaskLoadTask the screen size.
        if (ConfigSingleton.testMode) {
            loader.requestHeaderAdsFrom("http://203.0.113.10/testredpaper/dv/get_tuia_share_ads.do");
        } else {
            loader.requestHeaderAdsFrom("http://api.news-app.example/redpaper/dv/get_tuia_share_ads.do");
        }
    }

    AppTaskList appTaskList;
    AppTask promoTask;

    /**
     * Replaces promoTask only while logged in; otherwise the previous task stays.
     */
    public void refreshPromoTask() {
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            promoTask = pickPromoTask();
        }

    }

    Random random = new Random();

    // takes a random task out of the list, so it is not picked again
    public AppTask pickPromoTask() {
        // Example: with 3 apps, nextInt(3) might return 1; that app is returned and the list
        // shrinks to 2. A null or empty list gives null, which updateFreshButton treats as no
        // promotion.
        AppTask promoTask = null;
        if (appTaskList != null && appTaskList.getApps().size() > 0) {
            int index = random.nextInt(appTaskList.getApps().size());
            promoTask = appTaskList.getApps().get(index);
            appTaskList.getApps().remove(index);
        }
        return promoTask;
    }

    int counter = 0;
    boolean skipMissionRefresh = false;

    public void requestInitMissionMoney(boolean handleRedPaper, boolean mobileBind) {
        MissionMoneyRequest request = new MissionMoneyTask(this, mobileBind, handleRedPaper);
        // uid and token are set only for a logged-in user with a uid and a non-empty token;
        // otherwise the request still runs without them.
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            AuthInfo authInfo = MartianConfigSingleton.getInstance().rpAuthManager.getAuthInfo();
            if (authInfo.getUid() != null && !StringUtils.isEmpty(authInfo.getToken())) {
                ((MartianGetInitMissionMoneyParams) request.getParams()).setUid(authInfo.getUid());
                ((MartianGetInitMissionMoneyParams) request.getParams()).setToken(authInfo.getToken());
            }
        }
        request.executeParallel();
    }

    public void loadAccountInfo() {
        new ActivityListTask(this).executeParallel();
    }

}
