/*
 * Shows one news channel as a paged list with ads mixed in, plus an optional promo header.
 * onCreateView subscribes the listener classes to RxManager events, creates presenter and model,
 * and initViews requests page 0; the presenter answers through returnNewsListData, which then asks
 * for ads when they are enabled, and returnNewsAdsList spreads them over the last page. The
 * package-private fields are shared with the listener and task classes, which set check-in, cash
 * and promo state and call updateHeader; updateHeader chooses a header type and showHeaderTip
 * builds it on the UI thread.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.apptask.data.ViewWrapper;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.NewsAdsPresenter;
import com.lordarex.hbnews.libnews.activity.MartianNewsWebViewActivity;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libnews.adapter.NewsListAdapter;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.c.BaseFragment;
import com.lordarex.libnews.listener.OnLoadMoreListener;
import com.lordarex.libnews.listener.OnRefreshListener;
import com.lordarex.libnews.model.NewsListModel;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.ui.IRecyclerView;
import com.lordarex.libnews.util.TypeUtil;
import com.lordarex.libnews.widget.LoadMoreFooterView;
import com.lordarex.libnews.widget.LoadingTip;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.response.CheckinInfo;
import com.lordarex.rpcard.response.RPActivity;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the view for NewsAdsPresenter and as the list's refresh and load-more listener.
 */
public class NewsListFragment extends BaseFragment<NewsAdsPresenter, NewsListModel> implements NewsListContract.View,
        OnRefreshListener, OnLoadMoreListener {

    private int channelId;
    IRecyclerView recyclerView;
    NewsListAdapter adapter;
    LayoutInflater inflater;
    private LoadingTip loadingTip;
    private ViewPager viewPager;
    private LinearLayout linearLayout;
    CheckinInfo checkinInfo;
    RPActivity promoActivity;
    /**
     * Backing list handed to the adapter in initViews.
     */
    private List<RPNewsItem> newsItems = new ArrayList<>();
    /**
     * Read from the SHOW_ACTIVITIES argument; when false the Rx listeners skip header rebuilds and
     * ads are fetched only after requestAdsOnce.
     */
    boolean showActivities = false;
    /**
     * Count of pages received since the last refresh; it is both the next page requested and the
     * divisor used to place ads.
     */
    private int pageIndex = 0;
    /**
     * Random start from 0 to 9999, incremented on each fresh load and sent with every page
     * request; load-more keeps it, so a refresh and its later pages share one value.
     */
    private int requestSeed = new Random().nextInt(10000);
    /**
     * Stays -1 when no user is logged in at creation.
     */
    private Long userId = -1L;
    /**
     * Once true, ads are requested after each news page arrives.
     */
    private boolean adsRequested = false;
    private List<ViewWrapper> customViews = new ArrayList<>();
    TextView countdownView;
    /**
     * Pending amount set by MissionMoneyListener; the withdraw texts show it divided by 100.
     */
    int cashAmount = 0;
    boolean checkinFailed = false;
    /**
     * Set when a logged-in user taps the game mission header, which keeps updateHeader from
     * choosing type 105 again.
     */
    boolean missionPlayed = false;
    /**
     * Created lazily by startCountdown on the thread that first calls it.
     */
    public Handler handler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = (IRecyclerView) view.findViewById(R.id.irc);
        loadingTip = (LoadingTip) view.findViewById(R.id.loadedTip);
        // Each subscription hands its event to a listener class that works on this fragment's
        // fields.
        rxManager = new RxManager();
        rxManager.on("NEWS_UPDATE_HEADER", new NewsHeaderUpdateListener(this));
        rxManager.on("UPDATE_INIT_MISSION", new MissionMoneyListener(this));
        rxManager.on("SYNC_ACTIVITIES", new ActivityListListener(this));
        // Presenter and model are built from this class's first and second generic type arguments.
        presenter = TypeUtil.newGenericInstance(this, 0);
        model = TypeUtil.newGenericInstance(this, 1);
        if (presenter != null) {
            presenter.mContext = this.getActivity();
        }
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            userId = MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid();
        }
        // Binding must come before initViews, which sends the first page request through the
        // presenter.
        bindViewModel();
        initViews(inflater);
        // inflater is set only after initViews; updateHeader, showHeaderTip and showPushDialog
        // return early while it is null.
        this.inflater = inflater;
        if (showActivities) {
            updateHeader();
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.martian_fragment_news;
    }

    public void bindViewModel() {
        presenter.setVM(this, model);
    }

    /**
     * Reads the channel arguments, wires adapter and list listeners, and requests page 0 with a
     * new seed when the adapter is empty; without arguments channelId stays 0 and showActivities
     * stays false.
     */
    protected void initViews(LayoutInflater inflater) {
        if (getArguments() != null) {
            channelId = getArguments().getInt("CHANNEL_ID");
            showActivities = getArguments().getBoolean("SHOW_ACTIVITIES");
            if (showActivities) {
                adsRequested = true;
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        newsItems.clear();
        adapter = new NewsListAdapter(getMartianActivity(), newsItems, channelId, new NewsItemListener(this));
        adapter.init();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        if (adapter.getSize() <= 0) {
            pageIndex = 0;
            requestSeed++;
            presenter.getNewsListDataRequest(channelId, pageIndex, requestSeed, userId);
        }
    }

    /**
     * For a logged-in user and an item that asks for cookies, the article opens with user id,
     * token and app id, using empty id and token when the auth manager has no user.
     */
    final void openNewsItem(MartianActivity activity, RPNewsItem newsItem, int index, boolean swipeRight) {
        if (MartianConfigSingleton.getInstance().isRpLoggedIn() && newsItem != null && newsItem.getInjectCookie()) {
            final TimeUtil authManager = MartianConfigSingleton.getInstance().rpAuthManager;
            String uid = "";
            String token = "";
            if (authManager != null && authManager.getUser() != null) {
                uid = authManager.getUser().getUid().toString();
                token = authManager.getUser().getToken();
            }
            MartianNewsWebViewActivity.launchWithCookies(activity, newsItem, index, swipeRight, newsItem.getContentUrl(), uid, token, MartianConfigSingleton.getInstance().getAppId());
        } else {
            MartianNewsWebViewActivity.launch(activity, newsItem, index, swipeRight);
        }
    }

    @Override
    public MartianActivity getMartianActivity() {
        FragmentActivity activity = this.getActivity();
        if (activity == null || !(activity instanceof MartianActivity)) {
            return null;
        }
        return ((MartianActivity) activity);
    }

    @Override
    public void returnNewsListData(List<RPNewsItem> result) {
        if (result == null) {
            return;
        }
        // pageIndex advances on any non-null result, even an empty one, so the next load-more asks
        // for the following page.
        pageIndex++;
        if (adapter.getPageBean().isRefresh()) {
            recyclerView.setRefreshing(false);
            adapter.replaceAll(result);
        } else {
            if (result.size() > 0) {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(result);
            } else {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }
        // Ads are requested after pageIndex has advanced, so they are placed using the new page
        // count.
        if (adsRequested) {
            presenter.getAdsListDataRequest(channelId, true);
        }
    }

    /**
     * Custom views are remembered for cleanup; ads are then spread over the last loaded page when
     * it holds more items than there are ads, and appended at the end otherwise, including for an
     * empty ad list.
     */
    @Override
    public void returnNewsAdsList(List<RPNewsItem> result) {
        if (result == null) {
            return;
        }
        for (RPNewsItem item : result) {
            if (item.getCustomView() != null) {
                customViews.add(item.getCustomView());
            }
        }
        List<RPNewsItem> itemList = adapter.getAll();
        // number of news items in the last loaded page
        int advertisePosition;
        if (pageIndex == 0) {
            advertisePosition = itemList.size();
        } else {
            // Two items per earlier page are subtracted as that page's ads: with 22 items and
            // pageIndex 2 this gives (22 - 2) / 2 = 10.
            advertisePosition = (itemList.size() - (pageIndex - 1) * 2) / pageIndex;
        }
        if (advertisePosition > result.size() && result.size() > 0) {
            // spread the ads evenly over the last page
            int interval = advertisePosition / result.size();
            int curIndex = 0;
            for (RPNewsItem item : result) {
                // Each ad lands interval places after the previous one, counted back from the end:
                // with 22 items, 10 on the last page and 2 ads, interval is 5, the first goes to
                // index 13 and, once the list has 23 items, the second to 19.
                itemList.add(itemList.size() - (advertisePosition - 1 - (curIndex * interval)),
                        item);
                curIndex++;
            }
            adapter.notifyDataSetChanged();
            return;
        }

        adapter.addAll(result);
    }

    /**
     * Up to two loaded pages scroll smoothly; more pages jump straight to the top.
     */
    @Override
    public void scrolltoTop() {
        if (pageIndex <= 2) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The countdown restarts here and stops in onStop, so no countdown run is scheduled while
        // the fragment is stopped.
        startCountdown();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCountdown();
    }

    /**
     * A refresh restarts at page 0 with a new seed; the result then replaces the list because the
     * page bean's refresh flag is set.
     */
    @Override
    public void onRefresh() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        adapter.getPageBean().setRefresh(true);
        pageIndex = 0;
        requestSeed++;
        recyclerView.setRefreshing(true);
        presenter.getNewsListDataRequest(channelId, pageIndex, requestSeed, userId);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // Load-more reuses the current pageIndex and seed and clears the refresh flag so results
        // are appended.
        adapter.getPageBean().setRefresh(false);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.getNewsListDataRequest(channelId, pageIndex, requestSeed, userId);
    }

    @Override
    public void showLoading(String str) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // The full-screen loading tip appears only for a refresh of an empty list; otherwise the
        // pull indicator or the footer shows progress.
        if (adapter.getPageBean().isRefresh() && adapter.getSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // On a refresh error the error tip shows only when nothing is listed, and the pull
        // indicator stops either way; a load-more error shows on the footer.
        if (adapter.getPageBean().isRefresh()) {
            if (adapter.getSize() <= 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
                loadingTip.setTips(getResources().getString(R.string.net_error));
            }
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    /**
     * Fetches ads for the channel at most once and sets the flag so that later pages also fetch
     * ads.
     */
    public void requestAdsOnce() {
        if (!adsRequested) {
            if (presenter != null) {
                presenter.getAdsListDataRequest(channelId, true);
            }
            adsRequested = true;
        }
    }

    /**
     * Releases every custom ad view collected in returnNewsAdsList.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ViewWrapper wrapper : customViews) {
            wrapper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the header for a type code; it does nothing before inflater is set or while no
     * MartianActivity hosts the fragment.
     */
    void showHeaderTip(int type) {
        if (inflater == null || getMartianActivity() == null) {
            return;
        }

        // the activity header is only shown while the activity is still running
        if (type == 109) {
            if (promoActivity == null || promoActivity.getEndTime() <= TimeUtil.getCurrentTime()) {
                return;
            }
        }


        // runOnUiThread lets callers on any thread request a header.
        getMartianActivity().runOnUiThread(new CheckinHeaderTask(this, type));
    }

    /**
     * Sends the tapped header type as a MISSION_TYPE event; without rxManager nothing is sent.
     */
    public void postMission(int missionType) {
        if (rxManager != null) {
            rxManager.post("MISSION_TYPE", missionType);
        }
    }

    /**
     * Rendered by Html.fromHtml in CheckinHeaderTask; a cashAmount of 150 appears as 1.5,
     * formatted with one decimal.
     */
    public String getPendingWithdrawText() {
        return "您有 <font color='red'><big><big>" + String.format("%.1f", (cashAmount / 100.0)) + "</big></big></font><font color='red'>元</font>待提现,可秒提微信钱包";
    }

    public String getLoginPromptText() {
        return "登录领 <font color='red'><big><big>" + String.format("%.1f", (cashAmount / 100.0)) + "</big></big></font><font color='red'>元</font>, 秒到微信钱包";
    }

    /**
     * Both counts arrive as strings and are inserted unchanged between the enlarged red tags.
     */
    public String getCheckinText(String checkinDays, String totalDays) {
        return "已签到<font color='red'><big><big>" + checkinDays + "</big></big></font>天,签满<font color='red'><big><big>" + totalDays + "</big></big></font>天获得大礼包";
    }

    public String getGrabWithdrawText() {
        return "抢 <font color='red'><big><big>0.1</big></big></font><font color='red'>元</font>提现特权";
    }

    public String getReadMissionText() {
        return "抢阅读资讯连续<font color='red'><big><big>5</big></big></font><font color='red'>天</font>双倍金币奖励";
    }

    public String getVideoMissionText() {
        return "抢看视频连续<font color='red'><big><big>7</big></big></font><font color='red'>天</font>双倍金币奖励";
    }

    public String getGameMissionText() {
        return "玩游戏赚<font color='red'><big><big>100000000</big></big></font>金币";
    }


    /**
     * Starts the check-in request in parallel; its answer comes back through CheckinInfoRequest.
     */
    public void loadCheckinInfo(LayoutInflater inflater) {
        new CheckinInfoRequest(this, getMartianActivity()).executeParallel();
    }

    /**
     * Chooses at most one header type and shows it, or starts a check-in or mission-status load
     * instead.
     */
    public void updateHeader() {
        // While a header is present this returns without change, so callers wanting a new header
        // call refreshAll first.
        if (MartianConfigSingleton.getInstance().isEncourageHidden() || inflater == null || recyclerView == null
                || recyclerView.getHeaderViewCount() > 0) {
            return;
        }
        refreshAll();
        // Example: a logged-in user with withdrawVip set, both VIP flags, check-in info already
        // stored and cashAmount 0 gets type 105 if eligible with fewer than 3 plays and
        // missionPlayed false, else 109 if a promo exists, else no header.
        if (MartianConfigSingleton.getInstance().getWithdrawVip() == 0) {
            showHeaderTip(101);
        } else if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            if (MartianConfigSingleton.getInstance().isNewsVip() && MartianConfigSingleton.getInstance().isVideoVip()) {
                // Check-in info is requested only while none is stored, no earlier load failed and
                // today's check-in is not recorded; stored info skips on to the cash and mission
                // headers.
                if (checkinInfo == null && !checkinFailed && !MartianConfigSingleton.getInstance().isCheckedInToday()) {
                    loadCheckinInfo(inflater);
                } else if (cashAmount > 0) {
                    showHeaderTip(106);
                } else if (MartianConfigSingleton.getInstance().isPlaymyEligible() && MartianConfigSingleton.getInstance().getTaskCount("MISSION_PLAYMY") < 3 && !missionPlayed) {
                    showHeaderTip(105);
                } else if (promoActivity != null) {
                    showHeaderTip(109);
                }
            } else {
                // Without both VIP flags the mission status load runs instead of showing a header.
                loadMissionStatus();
            }
        } else {
            // Logged-out users can get only the cash header or the promo header.
            if (cashAmount > 0) {
                showHeaderTip(106);
            } else if (promoActivity != null) {
                showHeaderTip(109);
            }
        }
    }

    public void loadMissionStatus() {
        new FreshTaskCallback(this, getMartianActivity()).executeParallel();
    }


    /**
     * Replaces any header with the cash header when cashAmount is positive.
     */
    public void refreshCashHeader() {
        if (inflater == null) {
            return;
        }
        if (cashAmount > 0) {
            refreshAll();
            showHeaderTip(106);
        }
    }

    /**
     * Schedules a single countdownRunnable run one second later; without a promo activity nothing
     * is scheduled.
     */
    public void startCountdown() {
        if (promoActivity == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Removes any pending countdown run; does nothing before a handler exists.
     */
    public void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * Built at construction with this fragment, so the same instance is both posted and removed.
     */
    public Runnable countdownRunnable = new CountdownTask(this);


    /**
     * Clears the header state, redraws the list and stops the countdown, which lets the next
     * updateHeader build a header.
     */
    public void refreshAll() {
        if (recyclerView != null) {
            recyclerView.removeAllHeaderView();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        stopCountdown();
    }

    /**
     * A promo URL opens in the web view first; failing that, a dialog image opens the push dialog;
     * with neither, nothing happens.
     */
    public void onActivityClick() {
        if (promoActivity == null) {
            return;
        }
        if (!StringUtils.isEmpty(promoActivity.getActivityUrl())) {
            openWebUrl(promoActivity.getActivityUrl());
        } else if (!StringUtils.isEmpty(promoActivity.getDialogImage())) {
            showPushDialog(promoActivity.getDialogImage(), "");
        }
    }

    /**
     * Opens the URL with the logged-in user's id and token, or empty strings when there is no
     * user.
     */
    public void openWebUrl(String popupUrl) {
        final TimeUtil authManager = MartianConfigSingleton.getInstance().rpAuthManager;
        String uid = "";
        String token = "";
        if (authManager != null && authManager.getUser() != null) {
            uid = authManager.getUser().getUid().toString();
            token = authManager.getUser().getToken();
        }
        WebViewActivity.startWebViewActivity(getMartianActivity(), popupUrl, false, uid, token, MartianConfigSingleton.getInstance().getAppId());
    }


    /**
     * Shows a dimmed dialog built not cancelable, so the close icon's DismissClickListener
     * receives the shown dialog.
     */
    public void showPushDialog(String imageUrl, String popupUrl) {
        if (getMartianActivity() == null) {
            return;
        }

        DialogBuilder.Builder builder = null;
        if (inflater == null) {
            return;
        }

        View rulesView = inflater.inflate(R.layout.martian_popupwindow_push, null);
        ImageView rulesImage = (ImageView) rulesView.findViewById(R.id.rules_bg);
        ImageView rdClose = (ImageView) rulesView.findViewById(R.id.rd_close);

        // The same placeholder drawable is passed for all three image states.
        MartianConfigSingleton.displayImage(imageUrl, rulesImage, new int[]{R.drawable.image_loading_default_horizontal,
                R.drawable.image_loading_default_horizontal, R.drawable.image_loading_default_horizontal});

        builder = DialogBuilder.create(getMartianActivity()).setView(rulesView)
                .setCancelable(false)
                .setDimBackground(true);
        Dialog normalDialog = builder.show();
        rdClose.setOnClickListener(new DismissClickListener(this, normalDialog));
    }


}
