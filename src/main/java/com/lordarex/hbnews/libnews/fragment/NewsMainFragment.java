/*
 * Hosts the news channel tabs. On creation it requests the user's channels, and
 * returnMineNewsChannels turns them into one NewsListFragment per allowed channel inside a
 * ViewPager paired with a TabLayout. A search bar shows only when the search SDK is enabled.
 * Selecting a channel asks that channel's fragment to load its ads once through
 * PageChangeListener, and scroll-to-top is broadcast through rxManager rather than called on the
 * list.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libnews.adapter.NewsPagerAdapter;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.contract.NewsMainContract;
import com.lordarex.libnews.c.BaseFragment;
import com.lordarex.libnews.model.NewsMainModel;
import com.lordarex.libnews.presenter.NewsMainPresenter;
import com.lordarex.libnews.response.RPChannel;
import com.lordarex.libnews.util.GenericUtils;
import com.lordarex.libnews.util.ViewUtils;
import com.sdk.searchsdk.SearchView;

import java.util.ArrayList;
import java.util.List;

public class NewsMainFragment extends BaseFragment<NewsMainPresenter, NewsMainModel> implements NewsMainContract.View {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar loadingBar;

    NewsPagerAdapter pagerAdapter;
    private SearchView searchView;

    private Long userId = -1L;

    private ViewPager.OnPageChangeListener pageChangeListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent view.
        View view = inflater.inflate(getLayoutId(), null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Only one page on each side of the current one keeps its view, so at most three channel
        // fragments hold views at once.
        viewPager.setOffscreenPageLimit(1);
        loadingBar = (ProgressBar) view.findViewById(R.id.channel_loading);
        searchView = (SearchView) view.findViewById(R.id.mSearchView);
        // A layout without the search view skips this block; the padding values are in pixels.
        if (searchView != null) {
            searchView.setPadding(22, 8, 22, 8);
            searchView.setBackgroundColor(ContextCompat.getColor(getMartianActivity(), R.color.white));
            // Hidden unless the search SDK is enabled. Only a visible bar gets the touch listener
            // that passes the user id to the SDK.
            if(!MartianConfigSingleton.getInstance().isSearchSdkEnabled()){
            	searchView.setVisibility(View.GONE);
            }else{
            	searchView.setVisibility(View.VISIBLE);
            	searchView.setOnTouchListener(new SearchTouchListener(this));
            }
        }
        rxManager = new RxManager();

        presenter = GenericUtils.newGenericInstance(this, 0);
        model = GenericUtils.newGenericInstance(this, 1);
        // Unlike the list fragment, this class null-checks presenter in bindPresenter and
        // loadChannels as well.
        if (presenter != null)
            presenter.mContext = this.getActivity();
        // The logged-in uid, or -1, is fixed here before loadChannels sends it.
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            userId = MartianConfigSingleton.getInstance().rpAuthManager.getUser().getUid();
        } else {
            userId = -1L;
        }
        bindPresenter();
        // The channel result arrives later, in returnMineNewsChannels.
        loadChannels();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.martian_fragment_app_bar_news;
    }

    /**
     * 绑定
     */
    public void bindPresenter() {
        if (presenter != null) {
            presenter.setVM(this, model);
        }
    }

    /**
     * load mine channels
     */
    public void loadChannels() {
        if (presenter != null) {
            presenter.lodeMineChannelsRequest(userId);
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Broadcasts NEWS_LIST_TO_TOP with an empty payload on rxManager.
        rxManager.post("NEWS_LIST_TO_TOP", "");
    }

    public void onVisible() {

    }

    /**
     * 添加Viewpager滑动监听 预加载
     */
    private void addPageChangeListener() {
        // The previous listener is removed first, so repeated channel loads leave exactly one
        // listener.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void showLoading(String title) {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(String msg) {
        // An error only hides the loading bar; no message is shown.
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * position is the index in the server list, counted before restricted channels are skipped.
     * Only the channel at index 0 gets SHOW_ACTIVITIES true, and no channel does if that one is
     * restricted.
     */
    protected NewsListFragment createChannelFragment(RPChannel rpChannel, int position) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CHANNEL_ID", rpChannel.getChannelId());
        bundle.putBoolean("SHOW_ACTIVITIES", position == 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void returnMineNewsChannels(List<RPChannel> rpChannelList) {
        // Hidden before the detached check, so the bar stops even when the result is dropped.
        loadingBar.setVisibility(View.GONE);

        if (getMartianActivity() == null || getMartianActivity().isFinishing() || rpChannelList == null) return;

        List<String> mineChannelNames = new ArrayList<>();
        List<Fragment> mineBaseFragments = new ArrayList<>();

        for (int i = 0; i < rpChannelList.size(); i++) {
            // Restricted channel names are dropped, and names and fragments keep the same order,
            // so each tab title matches its page.
            boolean mustExclude = MartianConfigSingleton.getInstance().isRestrictedCategory(rpChannelList.get(i).getChannelName());

            if (!mustExclude) {
                mineChannelNames.add(rpChannelList.get(i).getChannelName());
                mineBaseFragments.add(createChannelFragment(rpChannelList.get(i), i));
            }
        }

        // The adapter is created once and refilled with new fragments on later loads.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), mineBaseFragments, mineChannelNames);
        } else {
            pagerAdapter.setFragments(getChildFragmentManager(), mineBaseFragments, mineChannelNames);
        }

        //load finished,set viewpager and tablayout
        viewPager.setAdapter(pagerAdapter);
        // Calling this after setAdapter lets the tabs take their titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
        ViewUtils.adjustTabLayout(tabLayout);

        //add viewpager pagechange listener and pre load ads
        addPageChangeListener();
    }

    /**
     * Forwards resume to the search view when one is present.
     */
    public void resumeSearch() {
        if (searchView != null) {
            searchView.onResume();
        }
    }
}
