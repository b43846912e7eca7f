/*
 * Forces the Pangle (Toutiao) feed-ad path through the static ConfigSingleton.forceToutiaoAds,
 * adds one advertiser app to the shared backend state, and builds MainActivity. Each test then
 * polls for its list fragment and then for ad entries, and expects exactly the advertiser's title
 * among them. The static flag is cleared after every test so later tests see the default ad
 * network. The news test counts tracker events before starting, so that its check looks only at
 * events raised during the test.
 */
package com.lordarex.hbnews.libnews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.lordarex.backend.BackendServer;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.adapter.Kan360VideoAdapter;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libtps.TrackerBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FeedAdsTest extends JobTest {

    /**
     * The flag is static and would otherwise carry into the next test in the same process.
     */
    @After
    public void resetAdNetworkPick() {
        ConfigSingleton.forceToutiaoAds = false;
    }

    /**
     * The Pangle feed ad answers no ad, so the news list falls back to the app's own feed ads
     * (get_feed_ads_list.do) and shows the advertiser's app among the news; the failure is tracked.
     */
    @Test
    public void newsListFallsBackToOwnFeedAds() throws Exception {
        // The tracker list grows for the whole process, so its size now marks where this test's
        // events begin.
        int events = TrackerBase.recordedEvents().size();
        MainActivity main = mainWithAdvertiser();

        NewsListFragment list = null;
        // The list fragment may not exist yet; this tries up to 50 rounds of settle(100) and picks
        // the child the user can see.
        for (int i = 0; i < 50 && list == null; i++) {
            settle(100);
            for (Fragment child : mainFragment(main, NewsMainFragment.class).getChildFragmentManager().getFragments()) {
                if (child instanceof NewsListFragment && child.getUserVisibleHint()) {
                    list = (NewsListFragment) child;
                }
            }
        }
        List<String> ads = newsAds(list);
        // Ads can arrive after the news, so this polls again, up to 50 more rounds, until at least
        // one ad entry is present.
        for (int i = 0; i < 50 && ads.isEmpty(); i++) {
            settle(100);
            ads = newsAds(list);
        }
        // Exactly one ad, carrying the advertiser's title; a second ad or a different title
        // changes this string.
        assertEquals("[好玩游戏]", ads.toString());
        // News items stay beside the ad, so the adapter holds more than that one entry.
        assertTrue(list.adapter.getAll().size() > 1);
        // Only events since the starting count are searched, joined by List.toString.
        assertTrue(eventsSince(events).contains("news_feed_ads|"));
    }

    /** The same for the video tab: its first channel gets the advertiser as a feed ad (dv/v3/get_video_feed_ads_list.do). */
    @Test
    public void videoListFallsBackToOwnFeedAds() throws Exception {
        MainActivity main = mainWithAdvertiser();
        settle(1000);
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();   // the video tab
        VideoListFragment list = null;
        for (int i = 0; i < 50 && list == null; i++) {
            settle(100);
            for (Fragment child : mainFragment(main, VideoTabFragment.class).getChildFragmentManager().getFragments()) {
                // channelPosition 0 selects the first channel's list among the tab's child
                // fragments.
                if (child instanceof VideoListFragment && ((VideoListFragment) child).channelPosition == 0) {
                    list = (VideoListFragment) child;
                }
            }
        }
        List<String> ads = videoAds(list);
        for (int i = 0; i < 50 && ads.isEmpty(); i++) {
            settle(100);
            ads = videoAds(list);
        }
        assertEquals("[好玩游戏]", ads.toString());
    }

    /** The main screen of a device whose Pangle feed ads are picked, with one advertiser on the server. */
    private MainActivity mainWithAdvertiser() throws Exception {
        synchronized (state()) {
            // The advertiser is added under the lock on state(), the backend data the server
            // answers from.
            state().adApps.add(BackendServer.map("id", "game", "name", "好玩游戏", "title", "好玩游戏",
                    "desc", "好玩游戏", "homepageUrl", "http://ads.example/game.html"));
        }
        // Set before MainActivity is built, so the screen sees the forced ad network from its
        // creation.
        ConfigSingleton.forceToutiaoAds = true;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first top-level fragment of the given type and fails with AssertionError if
     * there is none.
     */
    private static Fragment mainFragment(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Collects the titles of ad entries only, in adapter order; the result is empty until the ads
     * arrive.
     */
    private static List<String> newsAds(NewsListFragment list) {
        List<String> ads = new ArrayList<String>();
        for (RPNewsItem item : list.adapter.getAll()) {
            if (item.isAds()) {
                ads.add(item.getTitle());
            }
        }
        return ads;
    }

    private static List<String> videoAds(VideoListFragment list) throws Exception {
        // The adapter is read by reflection, with setAccessible lifting Java's access check on the
        // field.
        Field adapterField = VideoListFragment.class.getDeclaredField("adapter");
        adapterField.setAccessible(true);
        List<String> ads = new ArrayList<String>();
        for (Kan360Video video : ((Kan360VideoAdapter) adapterField.get(list)).getAll()) {
            // isRPAds marks the app's own ads; getT gives the title that is compared.
            if (video.isRPAds()) {
                ads.add(video.getT());
            }
        }
        return ads;
    }

    /** The analytics events reported since the first count (the tracker keeps them per process). */
    private static String eventsSince(int count) {
        // subList runs from the earlier count to the current end, so it holds only the newer
        // events.
        List<String> all = TrackerBase.recordedEvents();
        return all.subList(count, all.size()).toString();
    }
}
