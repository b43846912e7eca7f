/*
 * Shows one video channel as a paged, pull-to-refresh list and mixes native ads into it. The
 * channel comes from the arguments set by newInstance. onCreateView wires up the presenter and
 * model, and initView then requests page 0. returnVideosListData either replaces the list on a
 * refresh or appends to it on a load-more, and moves mStartPage forward once per non-empty page.
 * Ads are requested only after an RxManager tab-selection event names this channel's position.
 * From then on, every successful page load requests ads again, and returnAdsListData spreads them
 * over the latest page.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.receiver.OnAppTaskActionListener;
import com.lordarex.apptask.share.SmNativeAdsHelper;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.HBVideoListPresenter;
import com.lordarex.hbnews.libnews.activity.MartianVideoWebViewActivity;
import com.lordarex.hbnews.utils.ActivityUtils;
import com.lordarex.libnews.adapter.MartianVideoListAdapter;
import com.lordarex.libnews.base.ViewWrapper;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.contract.VideosListContract;
import com.lordarex.libnews.fragment.MartianBaseFragment;
import com.lordarex.libnews.listener.OnLoadMoreListener;
import com.lordarex.libnews.listener.OnRefreshListener;
import com.lordarex.libnews.listener.OnVideoItemClickListener;
import com.lordarex.libnews.model.VideosListModel;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.response.video.Kan360VideoList;
import com.lordarex.libnews.ui.IRecyclerView;
import com.lordarex.libnews.utils.TUtil;
import com.lordarex.libnews.widget.LoadMoreFooterView;
import com.lordarex.libnews.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class VideoFragment extends MartianBaseFragment<HBVideoListPresenter, VideosListModel>
        implements VideosListContract.View,
        OnRefreshListener,
        OnLoadMoreListener {

    private IRecyclerView irc;
    private LoadingTip loadedTip;
    private MartianVideoListAdapter videoListAdapter;
    private RPVideoChannel rpVideoChannel;
    private String channelUrl;
    private String ajaxUrl;
    private String channelName;
    /**
     * Channel id read from the arguments; it is sent with each ad request.
     */
    private int channelId = 0;
    /**
     * Index of this channel in the pager; tab-selection events that carry any other index are
     * ignored.
     */
    private int channelPosition = 0;
    /**
     * Number of non-empty pages received since the last refresh. It is the page number of the next
     * request and the divisor for the average page size when ads are placed.
     */
    private int mStartPage = 0;
    /**
     * Stays -1 unless a user is logged in when the view is created.
     */
    private Long uid = -1L;
    /**
     * Set by the first tab-selection event for this channel; after that, each page load also
     * fetches ads.
     */
    private boolean firstAdsFetched = false;

    /**
     * Custom ad views collected from ad results, kept so onDestroy can destroy them.
     */
    private List<ViewWrapper> viewWrapperList = new ArrayList<>();

    /**
     * Copies the channel's fields and its pager position into the arguments bundle. initView reads
     * them back and rebuilds an RPVideoChannel, so the fragment does not keep the object passed in
     * here.
     */
    public static VideoFragment newInstance(int position, RPVideoChannel rpVideoChannel) {
        VideoFragment newsFragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putInt("CHANNEL_ID", rpVideoChannel.getChannelId());
        args.putString("CHANNEL_NAME", rpVideoChannel.getChannelName());
        args.putString("CHANNEL_URL", rpVideoChannel.getChannelUrl());
        args.putString("AJAX_URL", rpVideoChannel.getAjaxUrl());
        args.putInt("CHANNEL_POSITION", position);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        irc = (IRecyclerView) view.findViewById(R.id.irc);
        loadedTip = (LoadingTip) view.findViewById(R.id.loadedTip);
        // The presenter and model are built from this class's generic type arguments, at index 0
        // and 1. The presenter gets the activity as its context before initPresenter links it to
        // this view and the model.
        mRxManager = new RxManager();
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this.getActivity();
        }

        if (MartianConfigSingleton.getWXInstance().isLogin()) {
            uid = MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getUid();
        }

        // initView issues the first list request, so the presenter must be linked to the view and
        // model first.
        initPresenter();
        initView();
        // Ads for this channel are fetched the first time its tab is selected
        mRxManager.on("VIDEO_CHANNEL_TAB_SELECTED", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == null) {
                    return;
                }
                int selectedChannelPosition = integer.intValue();
                if (selectedChannelPosition != channelPosition) {
                    return;
                }

                // The flag lets only the first matching event trigger a fetch; later fetches come
                // from returnVideosListData.
                if (!firstAdsFetched) {
                    firstAdsFetched = true;
                    fetchAds();
                }
            }
        });

        return view;
    }

    private void fetchAds() {
        if (mPresenter != null) {
            mPresenter.getAdsListDataRequest(channelId, true);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.martian_fragment_news;
    }

    public void initPresenter() {
        ((HBVideoListPresenter) mPresenter).setVM(this, mModel);

    }

    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getInt("CHANNEL_ID");
            channelUrl = bundle.getString("CHANNEL_URL");
            channelName = bundle.getString("CHANNEL_NAME");
            ajaxUrl = bundle.getString("AJAX_URL");
            channelPosition = bundle.getInt("CHANNEL_POSITION");
        }
        // Rebuilt from the bundle fields; with no arguments it holds id 0 and null names and URLs.
        rpVideoChannel = new RPVideoChannel(channelId, channelName, channelUrl, ajaxUrl);

        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        videoListAdapter = new MartianVideoListAdapter(getContext(), new OnVideoItemClickListener() {
            @Override
            public void onItemClick(View view, Kan360Video kan360Video) {
                if (kan360Video == null) {
                    return;
                }
                // Ad items whose origin is a NativeAdModel hand the click to that model and skip
                // the normal video handling.
                if (kan360Video.isRPAds() && kan360Video.getOrigin() != null) {
                    Object object = kan360Video.getOrigin();
                    if (object instanceof NativeAdModel) {
                        NativeAdModel nativeAdModel = (NativeAdModel) object;
                        nativeAdModel.onClick(view);
                        return;
                    }
                }

                // performVideoItemClick gets the first chance to handle the item; its listener
                // only shows a toast naming the task when a download starts.
                boolean handled = ActivityUtils.performVideoItemClick(getMartianActivity(), kan360Video, new OnAppTaskActionListener() {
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
                // Items it does not handle open in the video web view activity.
                if (!handled) {
                    MartianVideoWebViewActivity.startVideoWebViewActivity(getMartianActivity(), kan360Video, true);
                }
            }

            @Override
            public void onItemExpose(View view, Kan360Video kan360Video) {
                // Items already marked as exposed are not reported again.
                if (kan360Video.isExposed()) {
                    return;
                }
                // Native ads report their display through their model; other items send their
                // expose report URLs instead.
                if (kan360Video.isRPAds() && kan360Video.getOrigin() != null) {
                    Object object = kan360Video.getOrigin();
                    if (object instanceof NativeAdModel) {
                        NativeAdModel nativeAdModel = (NativeAdModel) object;
                        nativeAdModel.onDisplay(view);
                    }
                } else {
                    SmNativeAdsHelper.reportUrls(kan360Video.getExposeReportUrls());
                }
            }
        });
        irc.setAdapter(videoListAdapter);
        irc.setOnRefreshListener(this);
        irc.setOnLoadMoreListener(this);

        irc.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // Starts from page 0 on the first load; later pages are requested by onLoadMore and
        // onRefresh.
        if (videoListAdapter.getSize() <= 0) {
            mStartPage = 0;
            mPresenter.getVideosListDataRequest(rpVideoChannel, mStartPage);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // Clearing the refresh flag makes returnVideosListData append the result and makes
        // showErrorTip mark only the footer. mStartPage is not changed here; it moves forward only
        // when a non-empty page arrives.
        videoListAdapter.getPageBean().setRefresh(false);
        irc.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        mPresenter.getVideosListDataRequest(rpVideoChannel, mStartPage);

    }

    @Override
    public void onRefresh() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // Setting the refresh flag and page 0 makes the result replace the whole list.
        videoListAdapter.getPageBean().setRefresh(true);
        mStartPage = 0;
        irc.setRefreshing(true);
        mPresenter.getVideosListDataRequest(rpVideoChannel, mStartPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ViewWrapper viewWrapper :
                viewWrapperList) {
            // Releases the ad views gathered in returnAdsListData.
            viewWrapper.destroy();
        }
    }

    @Override
    public void returnVideosListData(Kan360VideoList kan360VideoList) {
        // An empty or missing result does not advance the page counter. It stops the refresh
        // spinner, or marks the footer as the end of the list.
        if (kan360VideoList == null || kan360VideoList.getRes() == null || kan360VideoList.getRes().size() <= 0) {
            if (videoListAdapter.getPageBean().isRefresh()) {
                irc.setRefreshing(false);
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
            return;
        }
        // Only a non-empty page moves the counter, so an empty or failed load-more asks for the
        // same page again next time.
        mStartPage++;

        if (videoListAdapter.getPageBean().isRefresh()) {
            irc.setRefreshing(false);
            videoListAdapter.replaceAll(kan360VideoList.getRes());
        } else {
            if (kan360VideoList.getRes().size() > 0) {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                videoListAdapter.addAll(kan360VideoList.getRes());
            } else {
                irc.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        }

        // Once ads are on for this channel, each new page, a refresh included, requests another
        // batch to place among its items.
        if (firstAdsFetched) {
            fetchAds();
        }
    }

    @Override
    public void returnAdsListData(Kan360VideoList kan360VideoList) {
        if (kan360VideoList == null || kan360VideoList.getRes() == null || kan360VideoList.getRes().size() <= 0) {
            return;
        }
        List<Kan360Video> videoList = kan360VideoList.getRes();

        // Custom views are kept only so they can be destroyed later; the ad items themselves are
        // placed below.
        for (Kan360Video video :
                videoList) {
            if (video.getCustomView() != null) {
                viewWrapperList.add(video.getCustomView());
            }
        }

        List<Kan360Video> dataList = videoListAdapter.getAll();

        // Average number of items per loaded page. With mStartPage 0 the ads arrived before any
        // page was counted, so the whole list size is used. If the list is still empty, the
        // average is 0 and the ads are appended.
        int avgDataSize;
        if (mStartPage == 0) {
            avgDataSize = dataList.size();
        } else {
            avgDataSize = dataList.size() / mStartPage;
        }

        // Spread the ads evenly over the last loaded page
        if (avgDataSize > videoList.size()) {
            // pos is the gap between ads, and each insert index is counted back from the current
            // end, so the ads land within the last avgDataSize items. Example: 30 items over 3
            // pages gives an average of 10, and 3 ads give pos 3. The inserts go to 30-9=21, then
            // 31-6=25, then 32-3=29.
            int pos = avgDataSize / videoList.size();
            int index = 0;
            for (Kan360Video video : videoList) {
                dataList.add(dataList.size() - (avgDataSize - 1 - (index * pos)), video);
                index++;
            }
            videoListAdapter.notifyDataSetChanged();
        } else {
            // When a page holds no more items than there are ads, the ads are simply appended at
            // the end.
            videoListAdapter.addAll(videoList);
        }
    }

    @Override
    public void scrolltoTop() {
        // With fewer than two pages loaded, the list is short enough to animate; otherwise it
        // jumps straight to the top.
        if (mStartPage < 2) {
            irc.smoothScrollToPosition(0);
        } else {
            irc.scrollToPosition(0);
        }
    }

    @Override
    public void showLoading(String title) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // The full-screen loading tip shows only for a refresh of an empty list; a load-more uses
        // the footer instead.
        if (videoListAdapter.getPageBean().isRefresh() && videoListAdapter.getSize() <= 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        // During a refresh, the error tip covers the screen only when there is nothing to show,
        // and the spinner stops either way. A load-more error is shown in the footer.
        if (videoListAdapter.getPageBean().isRefresh()) {
            if (videoListAdapter.getSize() <= 0) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                loadedTip.setTips(getResources().getString(R.string.net_error));
            }
            irc.setRefreshing(false);
        } else {
            irc.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until onCreateView has run initView; rebinds the rows each time the fragment
        // starts.
        if (videoListAdapter != null) {
            videoListAdapter.notifyDataSetChanged();
        }
    }

}
