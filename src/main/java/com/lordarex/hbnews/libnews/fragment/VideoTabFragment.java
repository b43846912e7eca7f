/*
 * Hosts the video channel tabs. It loads a channel list according to the configured video type,
 * then builds one VideoListFragment page per channel through ChannelTabsUpdater on the UI thread.
 * Page selections are posted over RxManager as VIDEO_CHANNEL_TAB_SELECTED, but only after the
 * first VIDEO_TAB_SELECTED event has set tabsReady. That first event also posts position 0.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libnews.adapter.ChannelPagerAdapter;
import com.lordarex.libnews.base.VideoChannelTableManager;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.callback.VideoChannelLoader;
import com.lordarex.libnews.request.MartianGetVideoChannelsParams;
import com.lordarex.libnews.response.RPVideoChannel;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class VideoTabFragment extends MartianFragment {
	ViewPager viewPager;
	TabLayout tabLayout;
	ProgressBar loadingBar;
	public RxManager rxManager;
	ChannelPagerAdapter pagerAdapter;

	private Long userId = -1L;

	/**
	 * Set once by TabSelectListener and never cleared here; it gates the posts from
	 * TabPageChangeListener.
	 */
	boolean tabsReady = false;

	private ViewPager.OnPageChangeListener pageChangeListener;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(getLayoutId(), null);
		tabLayout = (TabLayout) root.findViewById(R.id.tabs);
		viewPager = (ViewPager) root.findViewById(R.id.view_pager);
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);

		loadingBar = (ProgressBar) root.findViewById(R.id.channel_loading);

		if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
			userId = MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid();
		}

		// Channels load before rxManager exists. For the static tables, runOnUiThread runs
		// ChannelTabsUpdater at once because onCreateView is already on the UI thread, so the
		// pages are built during this call.
		loadChannels();

		rxManager = new RxManager();
		rxManager.on("VIDEO_TAB_SELECTED", new TabSelectListener(this));

		return root;
	}

	public int getLayoutId() {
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

	public void loadChannels() {
		fetchChannels();
	}

	public void fetchChannels() {
		// Type 1 fetches channels over the network, types 2 and 3 use built-in tables, and any
		// other value loads nothing.
		if (MartianConfigSingleton.getInstance().getEnableVideoType() == 1) {
			VideoChannelLoader channelsLoader = new ChannelListRequest(this);
			// The uid is added only for a logged-in user with a positive id; otherwise userId
			// stays -1.
			if (userId > 0) {
				((MartianGetVideoChannelsParams) channelsLoader.getParams()).setUid(userId);
			}
			channelsLoader.executeParallel();
		} else if (MartianConfigSingleton.getInstance().getEnableVideoType() == 2){
			setChannels(VideoChannelTableManager.loadXiguaVideoChannelsStatic());
		} else if (MartianConfigSingleton.getInstance().getEnableVideoType() == 3) {
			setChannels(VideoChannelTableManager.loadDongfangVideoChannelsStatic());
		}
	}

	public void setChannels(List<RPVideoChannel> channels) {
		// Skipped when the activity is gone or finishing, in which case no tabs are built.
		if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
			return;
		}
		getMartianActivity().runOnUiThread(new ChannelTabsUpdater(this, channels));
	}

	protected VideoListFragment createFragment(int position, RPVideoChannel channel) {
		// Returns null for a missing channel or an empty URL, and ChannelTabsUpdater adds that
		// null as the page.
		if (channel == null || StringUtils.isEmpty(channel.getChannelUrl())) {
			return null;
		}
		return VideoListFragment.newInstance(position, channel);
	}

	/**
	 * Replaces the previous listener, so each channel update leaves only one attached.
	 */
	final void bindPageListener() {
		if (pageChangeListener != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new TabPageChangeListener(this);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	
	/**
	 * Shows the loading bar; the message itself is not displayed.
	 */
	public void showLoading(String message) {
		loadingBar.setVisibility(View.VISIBLE);
	}

	
	public void hideLoading() {
		loadingBar.setVisibility(View.GONE);
	}

	
	/**
	 * A failure only hides the bar; the message is not shown.
	 */
	public void onLoadFailed(String errorMessage) {
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears this fragment's RxManager, where TabSelectListener was registered.
		if (rxManager != null) {
			rxManager.clear();
		}
	}
}
