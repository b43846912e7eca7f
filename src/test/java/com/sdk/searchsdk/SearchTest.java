/*
 * Tests the search SDK inside the news app. A logged-in user taps MainActivity's search box, which
 * stores the uid through PrefsUtil and opens SearchActivity. That screen shows hot words and an
 * hourly reward line and reports each search to state().search. A results page loads in its
 * WebView, and the third search of the hour pays coins. A second test runs logged out: an empty
 * search is refused, a tapped word is searched, and back returns to the word list. Both tests read
 * the search server's records under synchronized(state()) and wait with settle.
 */
package com.sdk.searchsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MainActivity;
import com.sdk.searchsdk.utils.PrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search (the news search box, SearchActivity and the search server of the SDK). */
public class SearchTest extends JobTest {

    @Test
    public void newsSearchBoxOpensSearchWhichRunsAndReportsItsReward() throws Exception {
        BackendState.User me = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settle lets MainActivity finish loading before the search box is checked.
        settle(1000);
        SearchView box = (SearchView) main.findViewById(R.id.mSearchView);
        assertEquals(View.VISIBLE, box.getVisibility());
        // The box is tapped with real touch events, and it must start SearchActivity.
        tap(box);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        // The uid is in prefs before SearchActivity opens; SearchActivity reads the same key.
        assertEquals(String.valueOf(me.uid), PrefsUtil.get(main, DKSearch.KEY_USER_ID, ""));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        settle(1500);
        RecyclerView words = (RecyclerView) search.findViewById(R.id.searchsdk_words);
        // The check needs more than two hot words.
        assertTrue(words.getAdapter().getItemCount() > 2);
        TextView reward = (TextView) search.findViewById(R.id.searchsdk_reward);
        // The reward line starts at 0 searches, with 3 needed for the reward.
        assertEquals("本小时已搜索0次，再搜索3次可得奖励", reward.getText().toString());

        ((EditText) search.findViewById(R.id.searchsdk_input)).setText("红包");
        search.findViewById(R.id.searchsdk_go).performClick();
        settle(1000);
        List<Long> searches;
        synchronized (state()) {
            // The server keys its searches by the uid as a string.
            searches = state().search.searches.get(String.valueOf(me.uid));
        }
        assertEquals(1, searches.size());
        assertEquals("本小时已搜索1次，再搜索2次可得奖励", reward.getText().toString());
        WebView page = (WebView) search.findViewById(R.id.searchsdk_webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL holds the UTF-8 percent-encoding of the query; the url is passed as the message
        // so a failure prints it.
        assertTrue(url, url.contains("search.html") && url.contains("q=%E7%BA%A2%E5%8C%85"));
        // A search sets the activity result to OK.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // the third search of the hour ends the round, which pays its coins
        for (int i = 0; i < 2; i++) {
            search.findViewById(R.id.searchsdk_go).performClick();
            settle(1000);
        }
        // After the third search the user's coins must read 20, and the reward line reports that
        // this hour's reward is used up.
        assertEquals(20, me.coins);
        assertEquals("本小时的搜索奖励已领完，已搜索3次", reward.getText().toString());
    }

    @Test
    public void tappedWordIsSearchedAndAnEmptySearchIsRefused() throws Exception {
        // An empty bundle and no login, so the reward line asks the user to log in.
        Intent open = new Intent().putExtra(SearchActivity.EXTRA_BUNDLE, new Bundle());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        settle(1500);
        assertEquals("登录后搜索可得奖励",
                ((TextView) search.findViewById(R.id.searchsdk_reward)).getText().toString());

        // With empty input the toast appears at once, before any request.
        search.findViewById(R.id.searchsdk_go).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        RecyclerView words = (RecyclerView) search.findViewById(R.id.searchsdk_words);
        // The list gets an explicit measure and layout so its view holders are bound; without them
        // findViewHolderForAdapterPosition finds nothing.
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, 1920);
        View first = words.findViewHolderForAdapterPosition(1).itemView;
        String word = ((TextView) first.findViewById(R.id.tv_words)).getText().toString();
        first.performClick();
        settle(800);
        // Tapping a word copies it into the input and runs the search.
        assertEquals(word, ((EditText) search.findViewById(R.id.searchsdk_input)).getText().toString());
        synchronized (state()) {
            // the tap (position report) and the search (flag report)
            assertEquals(Integer.valueOf(2), state().search.wordCounts.get(word));
            // Without a login, the search is recorded under NO_USER.
            assertEquals(1, state().search.searches.get(NO_USER).size());
        }
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchsdk_webview).getVisibility());

        // Back from the results shows the word list again and keeps the activity open.
        search.onBackPressed();
        assertEquals(View.VISIBLE, words.getVisibility());
        assertTrue(!search.isFinishing());
    }

    /** The search server's user id of nobody logged in. */
    private static final String NO_USER = "0";

    /** A finger down and up on the view. */
    private static void tap(View v) throws Exception {
        // Down and up land at (5, 5), 50 ms apart, and go straight to the view; the settle lets
        // the click's work run.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle(100);
    }
}
