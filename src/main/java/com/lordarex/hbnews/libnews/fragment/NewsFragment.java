/*
 * Shows one channel's news list in a pull-to-refresh, load-more recycler view and, for channels
 * opened with activities enabled, a single promotional header above it. The presenter fetches
 * pages, keyed by channel id, page number, a seed and the user id, and calls back into the
 * returnNewsListData and returnNewsAdsList methods, which fill the adapter and splice ads into the
 * newest items. The shared page counter moves forward only when a page arrives and goes back to
 * zero on refresh. The header is either an auto-scrolling, looping activity banner with dot
 * indicators or a task prompt chosen from login, VIP and check-in state. A Handler timer drives
 * the banner, stopping in onPause and restarting in onResume.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.maritan.util.StringUtil;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.OnAppTaskActionListener;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianMissionCenterActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.HBNewsListPresenter;
import com.lordarex.hbnews.libnews.activity.MartianNewsWebViewActivity;
import com.lordarex.hbnews.utils.ActivityUtils;
import com.lordarex.hbnews.utils.UmengUtil;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libnews.adapter.MartianNewListAdapter;
import com.lordarex.libnews.base.ViewWrapper;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.contract.NewsListContract;
import com.lordarex.libnews.fragment.MartianBaseFragment;
import com.lordarex.libnews.listener.OnLoadMoreListener;
import com.lordarex.libnews.listener.OnNewsItemClickListener;
import com.lordarex.libnews.listener.OnRefreshListener;
import com.lordarex.libnews.model.NewsListModel;
import com.lordarex.libnews.response.RPActivity;
import com.lordarex.libnews.response.RPActivityList;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.task.MartianGetActivityListTask;
import com.lordarex.libnews.ui.IRecyclerView;
import com.lordarex.libnews.utils.TUtil;
import com.lordarex.libnews.widget.LoadMoreFooterView;
import com.lordarex.libnews.widget.LoadingTip;
import com.lordarex.rpcard.response.CheckinInfo;
import com.lordarex.rpcard.response.FreshTaskInfo;
import com.lordarex.rpcard.task.auth.MartianGetCheckinInfoTask;
import com.lordarex.rpcard.task.auth.MartianGetFreshTaskInfoTask;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 新闻列表
 *
 */
public class NewsFragment extends MartianBaseFragment<HBNewsListPresenter, NewsListModel> implements NewsListContract.View,
        OnRefreshListener, OnLoadMoreListener{
    private IRecyclerView irc;
    private LoadingTip loadedTip;
    private MartianNewListAdapter newListAdapter;
    /**
     * Backing list handed to the adapter; it is cleared before the adapter is built, so a
     * re-created view starts empty.
     */
    private List<RPNewsItem> datas=new ArrayList<RPNewsItem>();
    /**
     * Read from the "SHOW_ACTIVITIES" argument; when true, a task header is added and ads are
     * requested after every news page.
     */
    private boolean showActivities = false;

    private int channelId;
    /**
     * Next page to request; reset to 0 on refresh and increased by one for each non-null page that
     * comes back.
     */
    private int page=0;
    /**
     * Starts as a random value in [0, 10000) and is increased before every page-0 request, so each
     * fresh load sends a different seed.
     */
    private int seed = new Random().nextInt(10000);

    /**
     * Stays -1 for users who are not logged in; sent with every news request.
     */
    private Long uid = -1L;
    /**
     * Once true, each news page that arrives also triggers an ads request; set at start for
     * activity channels or by the first onSelected call.
     */
    private boolean firstAdsFetched = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the presenter and model itself and must fill uid before initView, because
        // initView sends the first request with it.
        super.onCreateView(inflater,container,savedInstanceState);
        View rootView=inflater.inflate(getLayoutResource(),container,false);

        irc=(IRecyclerView) rootView.findViewById(R.id.irc);
        loadedTip=(LoadingTip) rootView.findViewById(R.id.loadedTip);

        // Presenter and model are obtained from the fragment's generic type arguments at indexes 0
        // and 1 (presenter, then model).
        mRxManager = new RxManager();
        mPresenter = TUtil.getT(this,0);
        mModel=TUtil.getT(this,1);
        if(mPresenter!=null){
            mPresenter.mContext=this.getActivity();
        }

        if (MartianConfigSingleton.getWXInstance().isLogin()) {
            uid = MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getUid();
        }

        initPresenter();
        initView(inflater);
        return rootView;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.martian_fragment_news;
    }

    public void initPresenter(){
        mPresenter.setVM(this,mModel);
    }

    /**
     * Reads the fragment arguments, wires the adapter and click/exposure callbacks, and starts the
     * first load if the adapter is empty.
     */
    protected void initView(LayoutInflater inflater) {
        if(getArguments()!=null){
            channelId=getArguments().getInt("CHANNEL_ID");
            showActivities = getArguments().getBoolean("SHOW_ACTIVITIES");
            if (showActivities) {
                firstAdsFetched = true;
            }
        }

        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        datas.clear();
        newListAdapter=new MartianNewListAdapter(getMartianActivity(), datas, channelId, new OnNewsItemClickListener() {
            @Override
            public void onItemExpose(View v, MartianActivity act, RPNewsItem newsItem, int channelId) {
                // Ads that carry a native SDK object report their display to that SDK; every other
                // item, including ads with no origin, reports its exposure URLs instead. An ads
                // item whose origin is of neither type reports nothing.
                if (!newsItem.isExposed()) {
                    if (newsItem.isAds() && newsItem.getOrigin() != null) {
                        Object item = newsItem.getOrigin();
                        if (item instanceof NativeAdModel) {
                            NativeAdModel model = (NativeAdModel)item;
                            model.onDisplay(v);
                        } else if (item instanceof NativeADDataRef) {
                            NativeADDataRef adDataRef = (NativeADDataRef) item;
                            adDataRef.onExposured(v);
                        }
                    } else {
                        SmNativeAdsHelper.reportUrls(newsItem.getExposeReportUrls());
                    }
                }
            }

            @Override
            public void onItemClick(View view, MartianActivity activity, RPNewsItem newsItem, boolean downloadHint, int channelId) {
                // SDK-backed ads pass the click to their SDK and stop here; every other item goes
                // through the shared click handler.
                if (newsItem.isAds() && newsItem.getOrigin() != null) {
                    Object item = newsItem.getOrigin();
                    if (item instanceof NativeAdModel) {
                        NativeAdModel model = (NativeAdModel)item;
                        model.onClick(view);
                        return;
                    } else if (item instanceof NativeADDataRef) {
                        NativeADDataRef adDataRef = (NativeADDataRef) item;
                        adDataRef.onClicked(view);
                        return;
                    }
                }

                boolean clicksuccess = ActivityUtils.performRPNewsItemClick(activity, newsItem, new OnAppTaskActionListener() {
                    @Override
                    public void onAppTaskClick(AppTask task) {

                    }

                    @Override
                    public void onAppTaskDownload(AppTask task) {
                        getMartianActivity().showToast("开始下载 " + task.name);
                    }

                    @Override
                    public void onAppTaskInstalled(AppTask task) {

                    }

                    @Override
                    public void onAppTaskActivated(AppTask task) {

                    }
                });
                // When the shared handler does not handle the item, the article's content URL
                // opens in the news web view, along with its ids and the channel.
                if (!clicksuccess) {
                    startNewsActivity(activity, newsItem.getContentUrl(),downloadHint,
                            newsItem.getNewsId(), newsItem.getUkey(), newsItem.getTkey(), channelId);
                }
            }
        });

        // With the footer hidden at start, the loading-more indicator appears only after the user
        // triggers load more.
        newListAdapter.closeLoadAnimation();
        irc.setAdapter(newListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        // Page 0 is requested only when the adapter holds nothing, with a new seed value.
        if(newListAdapter.getSize()<=0){
            page=0;
            seed ++;
            mPresenter.getNewsListDataRequest(channelId,page, seed, uid);
        }

        // Activity channels get a task header; it is added after the first request is sent.
        if (showActivities) {
            addHeaderView(inflater);
        }

    }

    private void startNewsActivity(MartianActivity activity,String url,boolean downloadHint, String newsId, String ukey, String tkey, int channelId) {
       MartianNewsWebViewActivity.startNewsWebViewActivity(activity, url, downloadHint, newsId, ukey, tkey, channelId);
    }

    //---------------------------------------------------获取AT------------------------------------------------------

    @Override
    public MartianActivity getMartianActivity() {
        // Returns null when the fragment is detached or hosted by something other than a
        // MartianActivity; callers check for that before touching the UI.
        MartianActivity mActivity=null;
        Activity activity=getActivity();
        if(activity!=null && activity instanceof MartianActivity){
            mActivity=(MartianActivity)activity;
        }
        return mActivity;
    }

    //---------------------------------------------------返回数据------------------------------------------------------

    @Override
    public void returnNewsListData(List<RPNewsItem> newsItems) {
        // A null list is ignored and leaves page unchanged, so the next load more asks for the
        // same page again.
        if (newsItems != null) {
            page++;
            // A refresh response replaces the list and stops the spinner. A load-more response
            // appends, and an empty one shows the end-of-list footer instead.
            if (newListAdapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
                newListAdapter.replaceAll(newsItems);
            } else {
                if(newsItems.size()>0){
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                    newListAdapter.addAll(newsItems);
                }else{
                    irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }
            }
            // Ads are fetched once per page received after firstAdsFetched is set, so each page
            // can bring its own ads.
            if (firstAdsFetched) {
                mPresenter.getAdsListDataRequest(channelId, true);
            }
        }
    }

    @Override
    public void returnNewsAdsList(List<RPNewsItem> newsItems) {
        if (newsItems != null) {
            for (RPNewsItem item:
                 newsItems) {
                // Custom ad views are kept so onDestroy can destroy them.
                if (item.getCustomView() != null) {
                    viewWrapperList.add(item.getCustomView());
                }
            }
            List<RPNewsItem> allItems = newListAdapter.getAll();
            // With fewer than ten items, or an empty ad list, ads are simply appended to the end.
            if (allItems != null && allItems.size() >= 10 && !newsItems.isEmpty()) {
                // Spread the ads among the last ten items.
                int pos = 10 / newsItems.size();
                int index = 0;
                for (RPNewsItem item:
                        newsItems) {
                    // Ad k goes 9 - k*pos places from the current end. With 12 items and 2 ads,
                    // pos is 5: the first ad goes to index 3, the list grows to 13, and the second
                    // goes to 13 - 4 = 9. Because k*pos is at most 9, the index never passes the
                    // list size.
                    allItems.add(allItems.size() - (9 - index * pos), item);
                    index++;
                }
                newListAdapter.notifyDataSetChanged();
            } else {
                newListAdapter.addAll(newsItems);
            }
        }
    }


    //---------------------------------------------------操作------------------------------------------------------

    @Override
    public void scrolltoTop() {
        //回到顶部
        if(page<=2){
            // Smooth scrolling is kept to lists with at most two pages; longer lists jump straight
            // to the top.
            irc.smoothScrollToPosition(0);
        }else{
            irc.scrollToPosition(0);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Redraws rows when the fragment becomes visible again; the adapter is still null if the
        // view was never created.
        if (newListAdapter != null) {
            newListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while the host is gone or finishing, so no request starts for a closing screen.
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // The refresh flag on the page bean tells returnNewsListData, showLoading and showErrorTip
        // whether to replace the list or append to it.
        newListAdapter.getPageBean().setRefresh(true);

        page=0;
        seed ++;
        irc.setRefreshing(true);
        mPresenter.getNewsListDataRequest(channelId,page, seed, uid);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        newListAdapter.getPageBean().setRefresh(false);

        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        // Requests the page that returnNewsListData last moved page to, using the current seed.
        mPresenter.getNewsListDataRequest(channelId,page, seed, uid);
    }

    //---------------------------------------------------Loading------------------------------------------------------

    @Override
    public void showLoading(String title) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // The full-screen loading tip is shown only for a refresh or first load into an empty
        // list; load more relies on the footer.
        if(!newListAdapter.getPageBean().isRefresh())return;

        if(newListAdapter.getSize()<=0){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        //加载完成

        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        //显示错误界面
        if(newListAdapter.getPageBean().isRefresh()){
            // The error screen appears only when there is nothing to show; otherwise the old list
            // stays and only the spinner stops.
            if(newListAdapter.getSize()<=0){
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                loadedTip.setTips(getResources().getString(R.string.net_error));
            }
            irc.setRefreshing(false);
        }else{
            // A failed load more sets the footer to its error state.
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    //----------------Header---------------------------------------------------------------------
    private RPActivityList mRPActivityList;
    private ViewPager activityViewPager;
    private LinearLayout activity_dots;
    private List<View> viewList;
    /**
     * Fetches the activity list in parallel; the result is stored and the banner and popup are
     * built on the UI thread.
     */
    public void syncActivitys(final LayoutInflater inflater) {
        MartianGetActivityListTask task = new MartianGetActivityListTask() {
            @Override
            protected void showLoading(boolean showProgress) {

            }

            @Override
            public void onDataReceived(final RPActivityList result) {
                mRPActivityList = result;

                // The task may finish after the fragment has left its activity; in that case
                // nothing is built.
                final MartianActivity activity = getMartianActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initHeaderPager(result, inflater);
                        pushActivity(result);
                    }
                });
            }

            @Override
            public void onResultError(ErrorResult errorResult) {

            }

        };
        task.executeParallel();
    }

    /**
     * Only for logged-in users: shows the dialog image of the first started activity that has one
     * and for which isFirstIn reports true, then stops. So each call shows at most one popup.
     */
    public void pushActivity(RPActivityList result) {
        if(!MartianConfigSingleton.getWXInstance().isLogin())return;
        if (result == null) return;
        if (result.getActivityList() == null || result.getActivityList().size() == 0) {
            return;
        }
        for (RPActivity activity : result.getActivityList()) {
            if (!StringUtils.isEmpty(activity.getDialogImage()) && activity.getStarted()) {
                if (MartianConfigSingleton.getWXInstance().isFirstIn("" + activity.getActivityId())) {
                    showActivityPopupWindow(activity.getDialogImage());
                    break;
                }
            }
        }
    }

    /**
     * Builds the banner pager from the activity list and puts it in as the only header, replacing
     * any task header.
     */
    private void initHeaderPager(final RPActivityList result, LayoutInflater inflater) {
        if (result == null) return;
        if (result.getActivityList() == null || result.getActivityList().size() == 0) {
            return;
        }

        // Each load builds its own list: the adapter already set still holds the previous one.
        viewList = new ArrayList<>();

        // With exactly two activities the views are doubled to four. Under the modulo mapping the
        // current page and both its neighbours then get distinct views, since one view can only be
        // in one parent.
        if (result.getActivityList().size() == 2) {
            viewList.add(initView(result.getActivityList().get(0)));
            viewList.add(initView(result.getActivityList().get(1)));
            // Copy them to make infinite loop.
            viewList.add(initView(result.getActivityList().get(0)));
            viewList.add(initView(result.getActivityList().get(1)));
        } else {
            for (RPActivity activity : result.getActivityList()) {
                viewList.add(initView(activity));
            }
        }

        View headerView = inflater.inflate(R.layout.martian_news_header_view, null);
        activityViewPager = (ViewPager) headerView.findViewById(R.id.activity_viewpager);
        activity_dots = (LinearLayout) headerView.findViewById(R.id.activity_dots);
        // Looping is turned on only for more than one activity; a single activity gives a
        // one-page, non-scrolling pager.
        activityViewPager.setAdapter(new ViewPagerAdapter(viewList).setInifiniteLoop(result.getActivityList().size() > 1));
        // Dots are sized by the number of activities, not views: two activities give four views
        // but two dots.
        if (activityViewPager.getAdapter().getCount() > 1) {
            initDots(result.getActivityList().size());// 加载点
            // Starting at page 500 of the 1000 fake pages leaves room to swipe either way.
            activityViewPager.setCurrentItem(500, true);
            startTimer();
        } else {
            activityViewPager.setCurrentItem(0, false);
        }
        activityViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (result.getActivityList().size() > 1) {
                    for (int i = 0; i < activity_dots.getChildCount(); i++) {
                        // Maps the fake page to a dot with position % dot count; page 501 with two
                        // dots selects dot 1.
                        if (i == position % activity_dots.getChildCount()) {
                            activity_dots.getChildAt(i).setSelected(true);
                        } else {
                            activity_dots.getChildAt(i).setSelected(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Idle restarts the three-second countdown; dragging pauses auto-advance until
                    // the pager settles again.
                    case 0:// 当没有滚动的时候
                        isStop = false;
                        restartTimer();
                        break;
                    case 1:// 当拖动的时候
                        isStop = true;
                        break;
                    case 2:
                        break;

                }
            }

        });
        // Only one header is kept at a time, so this replaces whatever header was there before.
        irc.removeHeaderAllView();
        irc.addHeaderView(headerView);
        newListAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the Handler on first use. restartTimer does nothing until this has run once.
     */
    public void startTimer(){
        if(handler == null){
            handler = new Handler();
        }
        handler.postDelayed(runnable, 3000);
    }

    public void stopTimer(){
        if(handler!=null && runnable!=null){
            handler.removeCallbacks(runnable);
        }
    }
    /**
     * Drops any pending tick and schedules a new one three seconds later, so a manual swipe gets a
     * full interval before the next auto-advance.
     */
    public void restartTimer(){
        if(handler!=null && runnable!=null){
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 3000);
        }
    }

    public Handler handler;
    /**
     * Moves to the next page every three seconds unless a drag is in progress, and always posts
     * itself again, so it keeps running until stopTimer removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(!isStop){
                int position = activityViewPager.getCurrentItem() + 1;
                activityViewPager.setCurrentItem(position,true);
            }
            handler.postDelayed(runnable, 3000);
        }
    };


    /**
     * Set while the user drags the banner so the timer tick skips advancing.
     */
    private boolean isStop = false;

    /**
     * Pager adapter that can report 1000 pages and map each one onto the real views by modulo to
     * fake endless scrolling.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> data;
        /**
         * Fake page count in loop mode; the adapter jumps back to the middle when either end is
         * reached.
         */
        private int FAKE_BANNER_SIZE = 1000;
        private int size = 0;
        private boolean isInifiniteLoop = false;

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // Reaching page 0 or page 999 jumps to page 500 without animation, so the user never
            // hits an end.
            if (getCount() > 1) {// 在滚动到不可滚动的顶端项的时候切换到中间位置
                int position = activityViewPager.getCurrentItem();
                if (position == 0 || position == FAKE_BANNER_SIZE - 1) {
                    position = FAKE_BANNER_SIZE / 2;
                    activityViewPager.setCurrentItem(position, false);
                }
            }

        }

        public ViewPagerAdapter(List<View> data) {
            this.data = data;
            if (data != null) {
                size = data.size();
            }
        }


        @Override
        public int getCount() {
            // In loop mode the count is the fake size; otherwise it is the real number of views.
            return isInifiniteLoop ? FAKE_BANNER_SIZE : data.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        private int getPosition(int position) {
            // For example, with four views page 502 maps to view 2.
            return isInifiniteLoop ? position % data.size() : position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int realPosition = getPosition(position);
            // A view may still sit in the container from an earlier page, so it is detached from
            // its current parent before being added again.
            ViewGroup v = (ViewGroup) data.get(getPosition(realPosition)).getParent();
            if (v != null) {
                v.removeView(data.get(realPosition));
            }
            container.addView(data.get(realPosition));
            return data.get(realPosition);
        }

        /**
         * Pages are not removed here; detaching happens in instantiateItem when a view is reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


        public ViewPagerAdapter setInifiniteLoop(boolean isInifiniteLoop) {
            this.isInifiniteLoop = isInifiniteLoop;
            return this;
        }
    }

    /**
     * Adds one dot per activity and selects the first; nothing is added when the fragment has no
     * activity.
     */
    private void initDots(int number) {
        if (initDot() == null) return;
        for (int i = 0; i < number; i++) {
            activity_dots.addView(initDot());
        }
        activity_dots.getChildAt(0).setSelected(true);
    }


    /**
     * Returns a new dot view, or null when the fragment is detached.
     */
    private View initDot() {
        if (getActivity() == null) return null;
        return getActivity().getLayoutInflater().inflate(R.layout.martian_layout_dot, null);
    }

    /**
     * Builds one banner page with its poster image. Tapping it opens the activity URL if there is
     * one, otherwise shows the dialog image popup, and logs which case happened.
     */
    private View initView(final RPActivity activity) {
        // Returns null when the host activity is gone or finishing.
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) return null;
        View view = getActivity().getLayoutInflater().inflate(R.layout.martian_item_guide, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iguide_img);
        // The placeholder image is used for all three loading states, and no image is requested
        // when the poster URL is empty.
        if (!StringUtil.isNull(activity.getPosterImage())){
            MartianConfigSingleton.displayImage(activity.getPosterImage(),
                    imageView,new int[]{R.drawable.image_loading_default_horizontal,R.drawable.image_loading_default_horizontal
                            ,R.drawable.image_loading_default_horizontal});
        }

        TextView title = (TextView) view.findViewById(R.id.iguide_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(activity.getActivityUrl())) {
                    WebViewActivity.startWebViewActivity(getMartianActivity(), activity.getActivityUrl(), false);
                    UmengUtil.onEvent(getActivity(), "banner", "url");
                } else if (!StringUtils.isEmpty(activity.getDialogImage())) {
                    showActivityPopupWindow(activity.getDialogImage());
                    UmengUtil.onEvent(getActivity(), "banner", "dialog");
                }
            }
        });

        return view;
    }

    /**
     * Shows the image in a dialog; tapping the image dismisses it.
     */
    public void showActivityPopupWindow(String bgUrl) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) return;
        View grab_view = getMartianActivity().getLayoutInflater().inflate(R.layout.martian_popupwindow_push, null);

        final ImageView rules_bg = (ImageView) grab_view.findViewById(R.id.rules_bg);

        MartianConfigSingleton.displayImage(bgUrl,
                rules_bg,new int[]{R.drawable.image_loading_default_horizontal,R.drawable.image_loading_default_horizontal
                        ,R.drawable.image_loading_default_horizontal});

        final DialogFragment fragment = DialogBuilder.create(getMartianActivity()).setView(grab_view).show();

        rules_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dismiss();
            }
        });
    }

    /**
     * The first call requests ads and sets the flag, so later calls do nothing; from then on each
     * news page also fetches ads.
     */
    public void onSelected() {
        if (!firstAdsFetched) {
            if(mPresenter != null) {
                mPresenter.getAdsListDataRequest(channelId, true);
            }
            firstAdsFetched = true;

        }
    }

    /**
     * Custom views from ad items, collected in returnNewsAdsList and destroyed with the fragment.
     */
    private  List<ViewWrapper> viewWrapperList = new ArrayList<>();
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases every ad view gathered during the fragment's life.
        for (ViewWrapper wrapper :
                viewWrapperList) {
            wrapper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here and restarting in onResume keeps the banner from auto-advancing while the
        // fragment is not in the foreground.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        restartTimer();
    }

    //=======================做任务，上报=============================
    private final static int TYPE_CHECKINN = 100;
    /**
     * Header types; each is passed to the mission center under "INTENT_MISSION_CENTER" when the
     * header button is tapped.
     */
    private final static int TYPE_WITHDRAW_VIP = 101;
    private final static int TYPE_NEWS_VIP = 102;
    private final static int TYPE_VIDEO_VIP = 103;
    private final static int TYPE_PLAY_MY = 105;


    /**
     * Set only when today's check-in is still pending; the check-in header reads it, so it must be
     * filled before that header is built.
     */
    private  CheckinInfo checkinInfo;

    /**
     * Builds a one-line task prompt with an action button and a close button, and puts it in as
     * the only header.
     */
    private void addHeaderDetailView(final LayoutInflater inflater, final int headerType) {
        View headerView = inflater.inflate(R.layout.checkin_header_view, null);
        TextView checin_desc = (TextView) headerView.findViewById(R.id.checin_desc);
        TextView checin_grab = (TextView) headerView.findViewById(R.id.checin_grab);
        ImageView checin_close = (ImageView) headerView.findViewById(R.id.checin_close);

        switch (headerType) {
            case TYPE_CHECKINN:
                // The total number of days is the size of the coin list, or 7 when there is no
                // list; for example 3 days done out of 7 fills the text with "3" and "7".
                int MAX_CHECKIN = checkinInfo.getCoinsList() == null ? 7 : checkinInfo.getCoinsList().size();
                checin_desc.setText(Html.fromHtml(getCheckinDes("" + checkinInfo.getCheckinDays(), "" + MAX_CHECKIN)));
                checin_grab.setText("立即签到");
                break;
            case TYPE_WITHDRAW_VIP:
                checin_desc.setText(Html.fromHtml(getWithdrawVipDes()));
                checin_grab.setText("立即领取");
                break;
            case TYPE_NEWS_VIP:
                checin_desc.setText(Html.fromHtml(getNewsVipDes()));
                checin_grab.setText("立即领取");
                break;
            case TYPE_VIDEO_VIP:
                checin_desc.setText(Html.fromHtml(getVideoVipDes()));
                checin_grab.setText("立即领取");
                break;
            case TYPE_PLAY_MY:
                checin_desc.setText(Html.fromHtml(getPlayMyDes()));
                checin_grab.setText("立即前往");
                break;
        }

        checin_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The header type tells the mission center which task to open; the prompt is
                // removed once the user leaves for it.
                bundle.putInt("INTENT_MISSION_CENTER", headerType);
                getMartianActivity().startActivity(MartianMissionCenterActivity.class, bundle);
                irc.removeHeaderAllView();
                newListAdapter.notifyDataSetChanged();
            }
        });

        // Closing only removes the header for this view; no state is saved, so it can appear again
        // when the view is rebuilt.
        checin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                irc.removeHeaderAllView();
                newListAdapter.notifyDataSetChanged();
            }
        });
        irc.removeHeaderAllView();
        irc.addHeaderView(headerView);
        newListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns HTML for Html.fromHtml, with both numbers in red and enlarged twice.
     */
    public String getCheckinDes(String days, String totalDays) {
        return "已签到<font color='red'><big><big>" + days + "</big></big></font>天,签满<font color='red'><big><big>"+totalDays+"</big></big></font>天获得大礼包";
    }

    public String getWithdrawVipDes() {
        return "抢 <font color='red'><big><big>0.1</big></big></font><font color='red'>元</font>提现特权";
    }
    /**
     * Fills in VIP_NEWS_TIMES (5); the video text below uses VIP_VIDEO_TIMES (7) the same way.
     */
    public String getNewsVipDes() {
        return "抢阅读资讯连续<font color='red'><big><big>"+VIP_NEWS_TIMES+"</big></big></font><font color='red'>天</font>双倍金币奖励";
    }
    public String getVideoVipDes() {
        return "抢看视频连续<font color='red'><big><big>"+VIP_VIDEO_TIMES+"</big></big></font><font color='red'>天</font>双倍金币奖励";
    }
    public String getPlayMyDes() {
        return "玩游戏赚<font color='red'><big><big>100000000</big></big></font>金币";
    }
    //最大连续时间
    private final static int VIP_NEWS_TIMES = 5;
    private final static int VIP_VIDEO_TIMES = 7;
    /**
     * Fetches check-in state and shows either the check-in prompt or, after today's check-in, the
     * play prompt.
     */
    public void getCheckinInfo(final LayoutInflater inflater) {
        MartianGetCheckinInfoTask checkinInfoTask = new MartianGetCheckinInfoTask(getMartianActivity()) {
            @Override
            protected void onErrorResult(ErrorResult errorResult) {

            }

            @Override
            public void onDataReceived(CheckinInfo result) {
                if (result == null) {
                    return;
                }
                //签到 后 体验play my
                if (result.getCheckinToday()) {
                    // After checking in, the play prompt appears only when the feature is enabled
                    // and it has never been clicked.
                    if (MartianConfigSingleton.getWXInstance().enablePlaymy() &&
                            MartianConfigSingleton.getWXInstance().getClickTimes("PLAYMY") == 0) {
                        addHeaderDetailView(inflater, TYPE_PLAY_MY);
                    }
                } else {
                    checkinInfo = result;
                    addHeaderDetailView(inflater, TYPE_CHECKINN);
                }
            }

            @Override
            protected void showLoading(boolean show) {

            }
        };
        checkinInfoTask.executeParallel();
    }

    /**
     * Picks the one header to show. A missing withdraw VIP always wins. Logged-in users with both
     * VIPs go to check-in, then play. Logged-in users missing a VIP ask the server. Logged-out
     * users get the first VIP they lack.
     */
    public void addHeaderView(final LayoutInflater inflater) {
        if (!MartianConfigSingleton.getWXInstance().isWithdrawVip()) {
            addHeaderDetailView(inflater, TYPE_WITHDRAW_VIP);
        } else {
            if (MartianConfigSingleton.getWXInstance().isLogin()) {
                if (MartianConfigSingleton.getWXInstance().isNewsVip() && MartianConfigSingleton.getWXInstance().isVideoVip()) {
                    // Check-in info is fetched only when none is held and the local state does not
                    // already show a check-in today.
                    if (checkinInfo == null && !MartianConfigSingleton.getWXInstance().isCheckinedToday()) {
                        getCheckinInfo(inflater);
                    } else if (MartianConfigSingleton.getWXInstance().enablePlaymy() &&
                            MartianConfigSingleton.getWXInstance().getClickTimes("PLAYMY") == 0) {
                        addHeaderDetailView(inflater, TYPE_PLAY_MY);
                    }
                } else {
                    getFreshTaskInfo(inflater);
                }

            } else {
                if (!MartianConfigSingleton.getWXInstance().isNewsVip()) {
                    addHeaderDetailView(inflater, TYPE_NEWS_VIP);
                } else if (!MartianConfigSingleton.getWXInstance().isVideoVip()) {
                    addHeaderDetailView(inflater, TYPE_VIDEO_VIP);
                }
            }
        }

    }

    /**
     * Asks the server which fresh-user VIPs are active, saves each active one locally, and prompts
     * for the first one missing.
     */
    public void getFreshTaskInfo(final LayoutInflater inflater) {
        MartianGetFreshTaskInfoTask getFreshTaskInfoTask = new MartianGetFreshTaskInfoTask(getMartianActivity()) {
            @Override
            protected void onErrorResult(ErrorResult errorResult) {

            }

            @Override
            public void onDataReceived(FreshTaskInfo result) {
                if (result == null) return;
                // A non-null news reading time marks news VIP as held and moves on to video; a
                // null one shows the news VIP prompt without checking video.
                if (result.getNewsReadingLeftTime() != null) {
                    MartianConfigSingleton.getWXInstance().setPrefNewsVip();
                    if (result.getVideoWatchingLeftTime() != null) {
                        MartianConfigSingleton.getWXInstance().setPrefVideoVip();
                    } else {
                        addHeaderDetailView(inflater, TYPE_VIDEO_VIP);
                    }
                } else {
                    addHeaderDetailView(inflater, TYPE_NEWS_VIP);
                }
            }

            @Override
            protected void showLoading(boolean show) {

            }
        };
        getFreshTaskInfoTask.executeParallel();
    }

}
