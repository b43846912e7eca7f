package com.lordarex.hbnews.libnews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.activity.MartianNewsWebViewActivity;
import com.lordarex.libnews.baserx.RxManager;
import com.lordarex.libnews.response.RPNewsItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class NewsTest extends JobTest {

    /**
     * The news tab shows the server's channels as tabs; the first channel's feed loads page by
     * page (10, then the last 2 of 12), a refresh starts over, the withdraw header prompt shows
     * above it, and a click opens the article.
     */
    @Test
    public void newsTabShowsChannelsFeedAndHeader() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2000);
        NewsMainFragment tab = mainTab(main);
        assertEquals(5, tab.pagerAdapter.getCount());
        assertEquals("社会", tab.pagerAdapter.getPageTitle(1).toString());

        NewsListFragment list = visibleList(tab);
        assertEquals(10, news(list).size());
        list.onLoadMore(null);
        settle(1000);
        assertEquals(12, news(list).size());
        list.onRefresh();
        settle(1000);
        assertEquals(10, news(list).size());

        assertEquals(1, list.recyclerView.getHeaderViewCount());
        TextView grab = (TextView) list.getView().findViewById(R.id.checin_grab);
        assertEquals("立即领取", grab.getText().toString());

        RPNewsItem first = news(list).get(0);
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MartianNewsWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("NEWS_JSON").contains(first.getNewsId()));
    }

    /**
     * Channel-0 header prompts past the withdraw offer: logged out, the init mission's money; for a
     * logged-in user without the news VIP (no fresh reading task started, get_fresh_task_info.do)
     * the reading-mission prompt; with both VIPs the check-in prompt (check-in info), after the
     * NEWS_UPDATE_HEADER event.
     */
    @Test
    public void headerPromptFollowsUserState() throws Exception {
        MartianConfigSingleton.getInstance().setWithdrawVip(2);
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2000);
        assertTrue(headerText(visibleList(mainTab(loggedOut))).startsWith("登录领 0.3元"));
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(2000);
        NewsListFragment list = visibleList(mainTab(main));
        assertTrue(headerText(list).contains("抢阅读资讯连续5天"));

        MartianConfigSingleton.getInstance().setNewsVip(true);
        MartianConfigSingleton.getInstance().setVideoVip(true);
        new RxManager().post("NEWS_UPDATE_HEADER", true);
        settle(1000);
        assertTrue(headerText(list).contains("已签到0天"));
        assertEquals("立即签到", ((TextView) list.getView().findViewById(R.id.checin_grab)).getText().toString());
    }

    private static String headerText(NewsListFragment list) {
        assertEquals(1, list.recyclerView.getHeaderViewCount());
        return ((TextView) list.getView().findViewById(R.id.checin_desc)).getText().toString();
    }

    static NewsMainFragment mainTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsMainFragment) {
                return (NewsMainFragment) f;
            }
        }
        throw new AssertionError("no news tab");
    }

    static NewsListFragment visibleList(NewsMainFragment tab) {
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof NewsListFragment && child.getUserVisibleHint()) {
                return (NewsListFragment) child;
            }
        }
        throw new AssertionError("no visible news list");
    }

    /** The news items of the list, without ads. */
    static List<RPNewsItem> news(NewsListFragment list) {
        List<RPNewsItem> items = new ArrayList<RPNewsItem>();
        for (RPNewsItem item : list.adapter.getAll()) {
            if (!item.isAds()) {
                items.add(item);
            }
        }
        return items;
    }
}
