/*
 * Shows one channel's video feed in a pull-to-refresh, load-more list and mixes ad items into it.
 * The presenter answers list requests through returnVideosListData, which advances the paging
 * state that the next request sends. It answers ad requests through returnAdsListData, which
 * spreads the ads over the last loaded page. Ads start loading when ChannelSelectListener sees
 * this fragment's position posted as selected. For video type 3, requests carry pageNumber, which
 * starts at 1; for other types they carry pageIndex, which starts at 0.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordarex.apptask.data.ViewWrapper;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.VideoAdsPresenter;
import com.lordarex.libnews.adapter.Kan360VideoAdapter;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.contract.VideosListContract;
import com.lordarex.libnews.c.BaseFragment;
import com.lordarex.libnews.listener.OnLoadMoreListener;
import com.lordarex.libnews.listener.OnRefreshListener;
import com.lordarex.libnews.model.VideosListModel;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;
import com.lordarex.libnews.ui.IRecyclerView;
import com.lordarex.libnews.util.GenericUtils;
import com.lordarex.libnews.widget.LoadMoreFooterView;
import com.lordarex.libnews.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseFragment<VideoAdsPresenter, VideosListModel>
        implements VideosListContract.View, OnRefreshListener, OnLoadMoreListener
{
    private IRecyclerView recyclerView;
    private LoadingTip loadingTip;

    private Kan360VideoAdapter adapter;

    private String channelUrl;
    private String channelName;
    private String ajaxUrl;
    private int channelId = 0;
    RPVideoChannel channel;

    /**
     * This channel's position in the tab pager, compared against VIDEO_CHANNEL_TAB_SELECTED posts.
     */
    int channelPosition = 0;

    /**
     * pageIndex counts non-empty loads since the last refresh, while pageNumber counts them since
     * creation and is never reset here.
     */
    private int pageIndex = 0;
    private int pageNumber = 1;
    /**
     * Total items received so far, sent with each request; a refresh resets it only for video type
     * 3.
     */
    private int loadedCount = 0;

    private String startKey = "";

    private Long userId = -1L;

    /**
     * Once ChannelSelectListener sets this true, every later successful page load also requests
     * ads, because this class never resets it.
     */
    boolean adsPending = false;

    /**
     * Custom views taken from ad responses, which onDestroy destroys.
     */
    private List<ViewWrapper> viewWrappers = new ArrayList<>();

    /**
     * Stores the channel's fields and its pager position as arguments; setupList reads them back
     * and builds a new RPVideoChannel from them.
     */
    public static VideoListFragment newInstance(int position, RPVideoChannel channel) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("CHANNEL_ID", channel.getChannelId());
        args.putString("CHANNEL_NAME", channel.getChannelName());
        args.putString("CHANNEL_URL", channel.getChannelUrl());
        args.putString("AJAX_URL", channel.getAjaxUrl());
        args.putInt("CHANNEL_POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), container, false);
        recyclerView = v.findViewById(R.id.irc);
        loadingTip = v.findViewById(R.id.loadedTip);
        rxManager = new RxManager();
        presenter = (VideoAdsPresenter) GenericUtils.newGenericInstance(this, 0);
        model = (VideosListModel) GenericUtils.newGenericInstance(this, 1);
        if (presenter != null) {
            presenter.mContext = getActivity();
        }

        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            userId = MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid();
        }

        // Must run before setupList, because setupList's first list request goes through the
        // presenter.
        bindModel();
        setupList();

        // Subscribes ChannelSelectListener to tab-selection posts; the listener acts only on this
        // fragment's position.
        rxManager.on("VIDEO_CHANNEL_TAB_SELECTED", new ChannelSelectListener(this));

        return v;
    }

    /**
     * Called on the first selection and then after each successful page load; it does nothing if
     * no presenter was created.
     */
    final void requestAds() {
        if (presenter != null) {
            presenter.getAdsListDataRequest(channelId, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.martian_fragment_news;
    }

    public void bindModel() {
        presenter.setVM(this, model);
    }

    protected void setupList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getInt("CHANNEL_ID");
            channelUrl = bundle.getString("CHANNEL_URL");
            channelName = bundle.getString("CHANNEL_NAME");
            ajaxUrl = bundle.getString("AJAX_URL");
            channelPosition = bundle.getInt("CHANNEL_POSITION");
        }
        channel = new RPVideoChannel(channelId, channelName, channelUrl, ajaxUrl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Kan360VideoAdapter(getContext(), new VideoItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));

        // Loads the first page only when the adapter holds no items, after resetting the paging
        // state to its start values.
        if (adapter.getSize() <= 0) {
            pageIndex = 0;
            pageNumber = 1;
            loadedCount = 0;
            if (isDongfangSource()) {
                // Type 3 sends pageNumber, which is 1 here; other types send pageIndex, which is 0
                // here.
                presenter.getVideosListDataRequest(channel, pageNumber, loadedCount, startKey);
            }
            else {
                presenter.getVideosListDataRequest(channel, pageIndex, loadedCount, startKey);
            }
        }
    }

    @Override
    public void onLoadMore(View view) {
        // Does nothing once the activity is gone or finishing.
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // Marks the page bean as a load-more, so returnVideosListData appends the results instead
        // of replacing the list.
        adapter.getPageBean().setRefresh(false);
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        if (isDongfangSource()) {
            presenter.getVideosListDataRequest(channel, pageNumber, loadedCount, startKey);
        }
        else {
            presenter.getVideosListDataRequest(channel, pageIndex, loadedCount, startKey);
        }
    }

    @Override
    public void onRefresh() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        adapter.getPageBean().setRefresh(true);
        recyclerView.setRefreshing(true);
        // A type 3 refresh resets loadedCount and pageIndex and sends pageNumber negated while
        // keeping startKey; for example, after two loads it sends -3.
        if (isDongfangSource()) {
            loadedCount = 0;
            pageIndex = 0;
            presenter.getVideosListDataRequest(channel, -pageNumber, loadedCount, startKey);
        }
        else {
            // Other types restart at page 0 but keep loadedCount and startKey.
            pageIndex = 0;
            presenter.getVideosListDataRequest(channel, pageIndex, loadedCount, startKey);
        }
    }

    final boolean isDongfangSource() {
        return MartianConfigSingleton.getInstance().getEnableVideoType() == 3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ViewWrapper viewWrapper : viewWrappers) {
            viewWrapper.destroy();
        }
    }

    @Override
    public void returnVideosListData(Kan360VideoList kan360VideoList) {
        // An empty result stops the refresh spinner, or on load-more shows the end footer, and
        // leaves the paging state unchanged.
        if (kan360VideoList == null || kan360VideoList.getRes() == null
                || kan360VideoList.getRes().size() <= 0) {
            if (adapter.getPageBean().isRefresh()) {
                recyclerView.setRefreshing(false);
            } else {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
            return;
        }

        // Paging advances only after a non-empty result; for example, a 10-item load from
        // pageIndex 0 and pageNumber 1 leaves 1, 2 and loadedCount 10.
        pageIndex++;
        pageNumber++;
        loadedCount += kan360VideoList.getRes().size();
        startKey = kan360VideoList.getStartKey();

        if (adapter.getPageBean().isRefresh()) {
            recyclerView.setRefreshing(false);
            adapter.replaceAll(kan360VideoList.getRes());
        } else {
            if (kan360VideoList.getRes().size() > 0) {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                adapter.addAll(kan360VideoList.getRes());
            } else {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }

        // Runs after the adapter holds the new page, so returnAdsListData spreads the ads over
        // that page.
        if (adsPending) {
            requestAds();
        }
    }

    @Override
    public void returnAdsListData(Kan360VideoList ads) {
        // A missing or empty ad result changes nothing.
        if (ads == null || ads.getRes() == null || ads.getRes().size() <= 0) {
            return;
        }

        List<Kan360Video> adsVideos = ads.getRes();
        for (Kan360Video adsVideo : adsVideos) {
            if (adsVideo.getCustomView() != null) {
                viewWrappers.add(adsVideo.getCustomView());
            }
        }

        // spread the ads evenly over the videos of the last loaded page
        List<Kan360Video> videos = adapter.getAll();
        int curSpace = 0;
        // pageIndex 0 means no page has loaded since the last refresh, so the whole list is used
        // as the span.
        if (pageIndex == 0) {
            curSpace = videos.size();
        }
        else {
            // Subtracts two entries per earlier page and divides by the page count; with 20-video
            // pages and two ads per earlier page, 42 items at pageIndex 2 give (42 - 2) / 2 = 20.
            curSpace = videos.size() - (pageIndex - 1) * 2;
            curSpace /= pageIndex;
        }

        // Ads are spread only when the span is larger than the ad count; otherwise they are
        // appended after the videos.
        if (curSpace >  adsVideos.size()) {
            // Places the ads space apart inside the last span; for example, a span of 20 with 2
            // ads and 42 items gives space 10, with the first ad at index 42 - 19 = 23 and the
            // second at 43 - 9 = 34.
            int space = curSpace / adsVideos.size();
            int index = 0;
            for (Kan360Video video : adsVideos) {
                // Inserts into the list returned by adapter.getAll(), then notifies the adapter
                // as a whole.
                videos.add(videos.size() - (curSpace - 1 - space * index), video);
                ++index;
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.addAll(adsVideos);
        }
    }

    @Override
    public void scrolltoTop() {
        // Scrolls smoothly while fewer than two pages are loaded, and jumps straight to the top
        // for a longer list.
        if (pageIndex < 2) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showLoading(String content) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // The full-screen loading tip appears only when refreshing an empty list.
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
        // On refresh, the error tip covers the list only if the list is empty, and the spinner
        // stops either way; a load-more failure shows the footer's error state instead.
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

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the items on each start; the null check covers a start that happens before
        // setupList has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
