/*
 * Hosts the video section: it loads the channel list, builds one VideoFragment per channel in a
 * ViewPager with matching tabs, and uses RxManager events to tell the channel fragments when they
 * may fetch ads. Channels come from MartianGetVideoChannelsTask. The static table from
 * VideoChannelTableManager is used when the result or its channel list is null, or when the task
 * fails. Ad fetching stays off until the first VIDEO_TAB_SELECTED event, which turns it on and
 * announces position 0. After that, every page selection posts its position as
 * VIDEO_CHANNEL_TAB_SELECTED.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libnews.adapter.MartianBaseFragmentAdapter;
import com.lordarex.libnews.base.VideoChannelTableManager;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.response.RPVideoChannel;
import com.lordarex.libnews.response.RPVideoChannelList;
import com.lordarex.libnews.task.MartianGetVideoChannelsTask;
import com.lordarex.libnews.utils.MyUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class VideoMainFragment extends MartianFragment {

    private TabLayout tabs;
    private ViewPager viewPager;
    private MartianBaseFragmentAdapter fragmentAdapter;
    /**
     * Stays -1 unless a user is logged in when the view is created; only a positive value is sent
     * with the channel request.
     */
    private Long uid = -1L;
    private ProgressBar channel_loading;
    public RxManager mRxManager;
    /**
     * Becomes true on the first VIDEO_TAB_SELECTED event and is never reset in this class; page
     * selections post events only after that.
     */
    private boolean canFetchAds = false;
    /**
     * Kept so setPageChangeListener can remove the earlier listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutResId(), null);

        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Keeps one page on each side alive; those neighbouring fragments also receive channel
        // events but filter them by position.
        viewPager.setOffscreenPageLimit(1);
        channel_loading = (ProgressBar) view.findViewById(R.id.channel_loading);

        if (MartianConfigSingleton.getWXInstance().isLogin()) {
            uid = MartianConfigSingleton.getWXInstance().rpUserMgr.getUser().getUid();
        }

        initView();
        // Created after initView starts the channel load; the page listener uses it only once
        // canFetchAds is true, which the subscriber below sets.
        mRxManager = new RxManager();
        // On the first selection of the video tab, let the first channel fetch its ads
        mRxManager.on("VIDEO_TAB_SELECTED", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (canFetchAds) {
                    return;
                }
                canFetchAds = true;
                // Position 0 is the first channel, the page shown when the pager is first set up.
                mRxManager.post("VIDEO_CHANNEL_TAB_SELECTED", 0);
            }
        });
        return view;
    }

    public int getLayoutResId() {
        return R.layout.martian_fragment_app_bar_video;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initView() {
        loadVideoChannels();
    }

    public void loadVideoChannels() {
        MartianGetVideoChannelsTask martianGetVideoChannelsTask = new MartianGetVideoChannelsTask() {
            @Override
            public void onDataReceived(RPVideoChannelList rpChannelList) {
                channel_loading.setVisibility(View.GONE);
                if (rpChannelList != null && rpChannelList.getChannels() != null) {
                    setVideoChannels(rpChannelList.getChannels());
                } else {
                    setVideoChannels(VideoChannelTableManager.loadVideoChannelsStatic());
                }
            }

            @Override
            public void onResultError(ErrorResult error) {
                channel_loading.setVisibility(View.GONE);
                setVideoChannels(VideoChannelTableManager.loadVideoChannelsStatic());
            }

            @Override
            protected void showLoading(boolean loading) {
                // Only shows the bar; both result callbacks hide it.
                if (loading) {
                    channel_loading.setVisibility(View.VISIBLE);
                }
            }
        };

        // Only a logged-in uid is attached to the request.
        if (uid > 0) {
            martianGetVideoChannelsTask.getParams().setUid(uid);
        }

        martianGetVideoChannelsTask.executeParallel();
    }

    public void setVideoChannels(final List<RPVideoChannel> rpVideoChannels) {
        // Returns early if the activity is gone; otherwise the pager and tab updates are posted to
        // the UI thread.
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }
        final List<RPVideoChannel> videoChannels = rpVideoChannels;
        getMartianActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoChannels != null) {
                    List<String> channelNames = new ArrayList<>();
                    List<Fragment> mNewsFragmentList = new ArrayList<>();
                    for (int i = 0; i < videoChannels.size(); i++) {
                        channelNames.add(videoChannels.get(i).getChannelName());
                        mNewsFragmentList.add(createListFragments(i, videoChannels.get(i)));
                    }
                    // The adapter is created once and given the new fragment list on later calls.
                    if (fragmentAdapter == null) {
                        fragmentAdapter = new MartianBaseFragmentAdapter(getChildFragmentManager(), mNewsFragmentList, channelNames);
                    } else {
                        fragmentAdapter.setFragments(getChildFragmentManager(), mNewsFragmentList, channelNames);
                    }
                    viewPager.setAdapter(fragmentAdapter);
                    // The tabs take their titles from the channel names held by the adapter.
                    tabs.setupWithViewPager(viewPager);

                    MyUtils.dynamicSetTabLayoutMode(tabs);

                    // Re-registering replaces any listener from an earlier call, so a selection is
                    // not posted twice.
                    setPageChangeListener();
                }
            }
        });
    }


    protected VideoFragment createListFragments(int position, RPVideoChannel rpVideoChannel) {
        VideoFragment listFragment = null;
        // Returns null for a null channel or for one whose channel URL is empty.
        if (rpVideoChannel != null && !StringUtils.isEmpty(rpVideoChannel.getChannelUrl())) {
            listFragment = VideoFragment.newInstance(position, rpVideoChannel);
        }
        return listFragment;
    }

    private void setPageChangeListener() {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Before the first VIDEO_TAB_SELECTED event, selections post nothing, so no
                // channel fetches ads.
                if (!canFetchAds) {
                    return;
                }
                mRxManager.post("VIDEO_CHANNEL_TAB_SELECTED", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * showLoading, stopLoading and showErrorTip only toggle the channel progress bar.
     */
    public void showLoading(String title) {
        channel_loading.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        channel_loading.setVisibility(View.GONE);
    }

    public void showErrorTip(String msg) {
        channel_loading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the RxManager created in onCreateView along with its event subscription.
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
