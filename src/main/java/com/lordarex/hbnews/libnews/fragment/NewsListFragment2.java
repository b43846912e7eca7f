/*
 * Shows one channel's news list with pull-to-refresh and paging, ad items mixed in, and a looping
 * banner header of activities. The presenter fetches a page and calls returnNewsListData, which
 * then asks for ads; returnNewsAdsList weaves those ads into the loaded items. pageIndex counts
 * pages received, and the adapter's page bean records whether the current request is a refresh,
 * which decides how results, loading tips and errors are shown. The banner is built by
 * setupActivityHeader, advanced by autoScrollTask through handler, and paused and resumed with the
 * fragment lifecycle.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.apptask.data.ViewWrapper;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.NewsAdsPresenter;
import com.lordarex.hbnews.libnews.activity.MartianNewsWebViewActivity;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libnews.adapter.NewsListAdapter;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.c.BaseFragment;
import com.lordarex.libnews.listener.OnLoadMoreListener;
import com.lordarex.libnews.listener.OnRefreshListener;
import com.lordarex.libnews.model.NewsListModel;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.ui.IRecyclerView;
import com.lordarex.libnews.util.GenericUtils;
import com.lordarex.libnews.widget.LoadMoreFooterView;
import com.lordarex.libnews.widget.LoadingTip;
import com.lordarex.rpcard.response.RPActivity;
import com.lordarex.rpcard.response.RPActivityList;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment2 extends BaseFragment<NewsAdsPresenter, NewsListModel>
        implements NewsListContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created lazily by startAutoScroll; until then, stopping or resuming auto scroll does
     * nothing.
     */
    public Handler handler;
    private IRecyclerView recyclerView;
    private LoadingTip loadingTip;
    private NewsListAdapter adapter;
    ViewPager headerPager;
    LinearLayout dotsLayout;
    /**
     * Set by ActivityLoadCallback whenever an activity list arrives, even if the fragment is
     * already detached.
     */
    RPActivityList activityList;

    /**
     * Banner pages, rebuilt on every setupActivityHeader call.
     */
    private List<View> pagerViews;
    /**
     * Backing list handed to the adapter; it is cleared before each adapter is built.
     */
    private List<RPNewsItem> newsItems = new ArrayList<>();
    /**
     * Stays -1 in this class and is sent with every news and ads request.
     */
    private int channelId = -1;
    /**
     * Pages received since the last refresh. The next request asks for this index, so a failed
     * load-more retries the same page.
     */
    private int pageIndex = 0;
    /**
     * Passed unchanged with every news request.
     */
    private int newsOffset = -1;
    /**
     * Stays -1 unless onCreateView reads a logged-in user's uid.
     */
    private Long userId = -1L;

    /**
     * While true, each received page triggers an ads request; refreshAds acts only when it is
     * false.
     */
    private boolean adsPending = true;

    /**
     * Custom ad views collected from ad results, released in onDestroy.
     */
    private List<ViewWrapper> customViews = new ArrayList<>();

    /**
     * True while the user drags the banner, which pauses its auto scroll.
     */
    boolean headerFlag = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = (IRecyclerView) view.findViewById(R.id.irc);
        loadingTip = (LoadingTip) view.findViewById(R.id.loadedTip);
        rxManager = new RxManager();

        // The presenter and model come from GenericUtils with indexes 0 and 1, and the presenter
        // receives the activity as its context.
        presenter = GenericUtils.newGenericInstance(this, 0);
        model = GenericUtils.newGenericInstance(this, 1);
        if (presenter != null)
            presenter.mContext = this.getActivity();

        // The user id is read before setupRecyclerView because that method sends the first request
        // with it.
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            userId = MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid();
        }
        // bindPresenter runs before setupRecyclerView, so the presenter already has this view and
        // model when the first page is requested.
        bindPresenter();
        setupRecyclerView(inflater);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.martian_fragment_news;
    }

    /**
     * 绑定
     */
    public void bindPresenter() {
        presenter.setVM(this, model);
    }

    /**
     * Builds a fresh adapter over the cleared newsItems, routes refresh and load-more to this
     * fragment, and hides the footer until paging starts.
     */
    protected void setupRecyclerView(LayoutInflater inflater) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        newsItems.clear();
        adapter = new NewsListAdapter(getMartianActivity(), newsItems, channelId, new NewsItemActionListener(this));
        adapter.init();
        recyclerView.setAdapter(adapter);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

        // Page 0 is requested only when the new adapter holds no items.
        if (adapter.getSize() <= 0) {
            pageIndex = 0;
            presenter.getNewsListDataRequest(channelId, pageIndex, newsOffset, userId);
        }
    }

    /**
     * detailType receives whatever the caller passes; NewsItemActionListener passes the list
     * position.
     */
    final void openWebView(MartianActivity activity, String url, boolean showShare, String newsId, String ukey,
                     String tkey, int detailType) {
        MartianNewsWebViewActivity.launchFromUrl(activity, url, showShare, newsId, ukey,
                tkey, detailType);
    }

    @Override
    public MartianActivity getMartianActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MartianActivity) {
            return (MartianActivity) activity;
        }
        return null;
    }


    /**
     * 返回数据成功
     */
    @Override
    public void returnNewsListData(List<RPNewsItem> rpNewsItems) {
        // A null result leaves both pageIndex and the list unchanged.
        if (rpNewsItems == null) return;

        // Counted before branching, so after a refresh pageIndex is 1 and the next load-more asks
        // for page 1.
        pageIndex++;
        // A refresh replaces the list and stops the spinner. A load-more appends a non-empty page,
        // and an empty page marks the end of the list in the footer.
        if (adapter.getPageBean().isRefresh()) {
            recyclerView.setRefreshing(false);
            adapter.replaceAll(rpNewsItems);
        } else if (rpNewsItems.size() > 0) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            adapter.addAll(rpNewsItems);
        } else {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

        // Ads are requested after every page for as long as adsPending stays true.
        if (adsPending) {
            presenter.getAdsListDataRequest(channelId, true);
        }

    }

    @Override
    public void returnNewsAdsList(List<RPNewsItem> rpNewsItems) {
        if (rpNewsItems != null) {
            for (RPNewsItem item : rpNewsItems) {
                // Custom views are recorded before the ads are placed, so onDestroy can release
                // them.
                if (item.getCustomView() != null) {
                    customViews.add(item.getCustomView());
                }
            }

            List<RPNewsItem> items = adapter.getAll();
            // With fewer than 10 loaded items, the ads are simply appended at the end.
            if (items == null || items.size() < 10) {
                adapter.addAll(rpNewsItems);
                return;
            }

            int loopCount = 0;
            // an empty ads list inserts nothing, so no spacing is needed
            int adNum = rpNewsItems.isEmpty() ? 0 : 10 / rpNewsItems.size();
            for (RPNewsItem item : rpNewsItems) {
                // The index counts back from the current end and shifts toward it with each ad.
                // With 20 items and 2 ads, the first goes at 20 - 9 = 11; the list grows to 21,
                // and the second goes at 21 - (9 - 5) = 17.
                items.add(items.size() - (9 - loopCount * adNum), item);
                loopCount++;
            }
            // Inserts go into the list returned by adapter.getAll(), and the adapter redraws once
            // after all of them.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrolltoTop() {
        if (pageIndex <= 2)
            recyclerView.smoothScrollToPosition(0);
        else
            recyclerView.scrollToPosition(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The refresh, load-more and tip callbacks all return early when the host is gone or
        // finishing.
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // The refresh flag tells returnNewsListData to replace the list and showErrorTip to stop
        // the spinner.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 0;
        recyclerView.setRefreshing(true);
        presenter.getNewsListDataRequest(channelId, pageIndex, newsOffset, userId);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(View view) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // Asks for the page at pageIndex, which equals the number of pages already received.
        adapter.getPageBean().setRefresh(false);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        presenter.getNewsListDataRequest(channelId, pageIndex, newsOffset, userId);
    }

    @Override
    public void showLoading(String title) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // The full-screen loading tip appears only for a refresh of an empty list; paging relies
        // on the footer instead.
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
        // A failed refresh shows the error tip only when nothing is displayed yet, and stops the
        // spinner either way. A failed load-more shows the footer's error state.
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
     * Runs the request in parallel; the inflater travels with the callback so the result can build
     * the header later.
     */
    public void loadActivities(LayoutInflater inflater) {
        (new ActivityLoadCallback(this, inflater)).executeParallel();
    }

    public void showActivityDialog(RPActivityList list) {
        // Needs a logged-in user and a non-empty list.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn() || list == null || list.getActivityList() == null
                || list.getActivityList().size() == 0) {
            return;
        }
        // Shows at most one popup: the first started activity with a dialog image for which
        // checkFirstTime returns true on its id string.
        for (RPActivity rpActivity : list.getActivityList()) {
            if (!StringUtils.isEmpty(rpActivity.getDialogImage()) &&
                    rpActivity.getStarted()) {
                if (MartianConfigSingleton.getInstance().checkFirstTime("" + rpActivity.getActivityId())) {
                    showPushPopup(rpActivity.getDialogImage());
                    break;
                }
            }
        }
    }

    void setupActivityHeader(RPActivityList list, LayoutInflater inflater) {
        // A null or empty list leaves the current header in place.
        if (list == null || list.getActivityList() == null || list.getActivityList().size() == 0) {
            return;
        }
        // Each load builds its own list: the adapter already set still holds the previous one.
        pagerViews = new ArrayList<>();
        //创建滚动的view
        if (list.getActivityList().size() == 2) {
            pagerViews.add(createActivityView(list.getActivityList().get(0)));
            pagerViews.add(createActivityView(list.getActivityList().get(1)));
            pagerViews.add(createActivityView(list.getActivityList().get(0)));
            pagerViews.add(createActivityView(list.getActivityList().get(1)));
        } else {
            for (RPActivity activity : list.getActivityList()) {
                pagerViews.add(createActivityView(activity));
            }
        }

        //创建头部
        View adsLayout = inflater.inflate(R.layout.martian_news_header_view, null);
        headerPager = (ViewPager) adsLayout.findViewById(R.id.activity_viewpager);
        dotsLayout = (LinearLayout) adsLayout.findViewById(R.id.activity_dots);
        // Looping is on only with more than one activity, so the count is 1000 for two or more
        // activities and 1 otherwise.
        headerPager.setAdapter(new ActivityPagerAdapter(pagerViews).setLooping(list.getActivityList().size() > 1));
        if (headerPager.getAdapter().getCount() > 1) {
            // Dots follow the activity count, not the view count, so two activities give two dots
            // even though four views exist.
            addDots(list.getActivityList().size());
            // Starts at page 500, the middle of the 1000 looping pages, so the user can swipe
            // either way; with four views, 500 % 4 = 0 shows the first one.
            headerPager.setCurrentItem(500, true);
            startAutoScroll();
        } else {
            headerPager.setCurrentItem(0, false);
        }

        headerPager.setOnPageChangeListener(new ActivityPageChangeListener(this, list));
        // Removing the old header first keeps a single banner; the adapter is then notified so the
        // new header is laid out.
        recyclerView.removeAllHeaderView();
        recyclerView.addHeaderView(adsLayout);
        adapter.notifyDataSetChanged();
    }


    /**
     * One shared runnable is posted by start and resume and removed by stop; reusing the same
     * instance is what lets removeCallbacks find it.
     */
    public Runnable autoScrollTask = new AutoScrollTask(this);

    public void startAutoScroll() {
        // Handler() binds to the calling thread's looper, which is where autoScrollTask will then
        // run.
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(autoScrollTask, 3000);
    }

    public void stopAutoScroll() {
        if (handler != null && autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    public void resumeAutoScroll() {
        // Does nothing until startAutoScroll has created the handler. Removing the task before
        // reposting keeps only one post pending.
        if (handler != null && autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, 3000);
        }
    }

    /**
     * addDotViews
     */
    private void addDots(int size) {
        // A probe view checks that the fragment is attached; without one, no dots are added.
        View dotView = createDotView();
        if (dotView != null) {
            for (int i = 0; i < size; i++) {
                dotsLayout.addView(createDotView());
            }
            // The first dot starts selected.
            dotsLayout.getChildAt(0).setSelected(true);
        }
    }

    /**
     * create dot view
     */
    private View createDotView() {
        return getActivity() != null ? getActivity().getLayoutInflater().inflate(R.layout.martian_layout_dot, null) : null;
    }

    /**
     * create activity view for the header pager
     */
    private View createActivityView(final RPActivity activity) {
        // Returns null when the host activity is gone or finishing.
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return null;
        }

        View getView = getActivity().getLayoutInflater().inflate(R.layout.martian_item_guide, null);
        ImageView iguideImg = (ImageView) getView.findViewById(R.id.iguide_img);
        // The poster loads only when its URL is non-empty; the same placeholder drawable fills all
        // three slots passed to displayImage.
        if (!StringUtil.isEmpty(activity.getPosterImage())) {
            MartianConfigSingleton.displayImage(
                    activity.getPosterImage(), iguideImg,
                    new int[]{R.drawable.image_loading_default_horizontal,
                            R.drawable.image_loading_default_horizontal,
                            R.drawable.image_loading_default_horizontal});
        }
        TextView iguideTitle = (TextView) getView.findViewById(R.id.iguide_title);
        getView.setOnClickListener(new BannerClickListener(this, activity));
        return getView;
    }

    /**
     * The callback parameter is used as the URL of the popup image.
     */
    public void showPushPopup(String callback) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        View rulesView = getMartianActivity().getLayoutInflater().inflate(R.layout.martian_popupwindow_push, null);
        ImageView imageView = (ImageView) rulesView.findViewById(R.id.rules_bg);
        MartianConfigSingleton.displayImage(
                callback, imageView,
                new int[]{R.drawable.image_loading_default_horizontal,
                        R.drawable.image_loading_default_horizontal,
                        R.drawable.image_loading_default_horizontal});
        final Dialog dialog = DialogBuilder
                .create(getMartianActivity())
                .setView(rulesView)
                .show();
        imageView.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * Pager over a fixed view list. When looping, it reports 1000 pages and maps each one to a
     * view by its position modulo the view count.
     */
    class ActivityPagerAdapter extends PagerAdapter {
        private int loopCount = 1000;
        private int realCount = 0;
        private boolean looping = false;
        private List<View> views;

        public ActivityPagerAdapter(List<View> views) {
            this.views = views;
            realCount = views == null ? 0 : views.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);

            // A pager with a single page skips the wrap.
            if (getCount() <= 1) {
                return;
            }

            int curItem = headerPager.getCurrentItem();
            // Reaching the first or last of the 1000 pages jumps back to page 500 without
            // animation, so swiping never hits an edge.
            if (curItem == 0 || curItem == loopCount - 1) {
                curItem = loopCount / 2;
                headerPager.setCurrentItem(curItem, false);
            }
        }

        @Override
        public int getCount() {
            // When not looping, the count is the real view count, so a single activity gives one
            // page.
            return looping ? loopCount : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        private int toRealPosition(int position) {
            if (!looping) {
                return position;
            }

            // Example: page 501 with four views maps to 501 % 4 = 1.
            return position % views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            int realPosition = toRealPosition(arg1);
            // Each view is reused for many pages and destroyItem leaves it attached, so a view
            // still in a parent is removed from the container before being added again.
            ViewGroup parent = (ViewGroup) views.get(toRealPosition(realPosition)).getParent();
            if (parent != null)
                arg0.removeView(views.get(realPosition));
            arg0.addView(views.get(realPosition));
            return views.get(realPosition);
        }

        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        }

        public ActivityPagerAdapter setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }
    }

    /**
     * 延迟加载广告
     */
    public void refreshAds() {
        // Acts only when adsPending is false; it then requests ads for the channel and sets the
        // flag back to true.
        if (!adsPending) {
            if (presenter != null)
                presenter.getAdsListDataRequest(channelId, true);
            adsPending = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every custom ad view collected so far.
        for (ViewWrapper wrapper : customViews) {
            wrapper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops banner scrolling; onResume reposts it 3 seconds later, but only if a
        // handler exists.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAutoScroll();
    }
}
