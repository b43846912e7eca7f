package com.lordarex.hbnews.libnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.activity.MartianPhonePopupLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

public class ArticleTest extends JobTest {

    /** The guide's endless pulse must not drive the clock (the host advances it for every frame by default). */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * An article opened from the feed loads its read/share state; swiping through it fills the
     * progress ring until the reading reward is credited and the message bar says so; then the
     * guide shares it to WeChat and coming back credits the share reward.
     */
    @Test
    public void readingAndSharingAnArticlePaysCoins() throws Exception {
        BackendState.User user = login();
        RPAuth.getInstance().setAccount(new MartianRPAccount());   // the account fetched after login
        ActivityController<MartianNewsWebViewActivity> controller = open("1002");
        MartianNewsWebViewActivity article = controller.get();
        assertEquals(View.VISIBLE, article.circularProgress.getVisibility());
        assertFalse(article.newsRead);

        readToTheEnd(article);
        assertTrue(user.readNews.contains("1002"));
        assertTrue(user.coins >= 10);
        assertTrue(texts(article).contains("阅读奖励    |+" + user.coins + "|"));
        assertEquals(user.coins, RPAuth.getInstance().getAccount().getCoins());
        assertEquals(View.GONE, article.circularProgress.getVisibility());

        int coins = user.coins;
        article.guideImage.performClick();
        controller.pause().resume();
        settle(1000);
        assertTrue(user.sharedNews.contains("1002"));
        assertEquals(coins + 20, user.coins);
    }

    /** Error 5000 from the reading reward (the day's rewards are used up) opens the hint screen with its message. */
    @Test
    public void readingRewardErrorOpensHint() throws Exception {
        BackendState.User user = login();
        synchronized (state()) {
            for (int i = 0; i < 20; i++) {
                state().addCoins(user, 10, "阅读奖励");
            }
        }
        MartianNewsWebViewActivity article = open("1005").get();
        readToTheEnd(article);
        Intent hint = shadowOf(article).getNextStartedActivity();
        assertEquals(MartianNewsHintActivity.class.getName(), hint.getComponent().getClassName());
        assertTrue(hint.getStringExtra("NEWS_TITLE").contains("今日阅读奖励已领完"));
        assertFalse(user.readNews.contains("1005"));
    }

    /**
     * A logged-out reader who reaches the end is sent to log in (request 10001) and gets nothing;
     * back from a successful login, the reading reward is requested again and paid.
     */
    @Test
    public void loggedOutReaderIsPaidAfterLogin() throws Exception {
        ActivityController<MartianNewsWebViewActivity> controller = open("1009");
        MartianNewsWebViewActivity article = controller.get();
        View page = article.findViewById(R.id.news_webview);
        for (int tick = 0; tick < 150 && !article.finishPending; tick++) {
            if (tick % 20 == 0) {
                swipe(page);
            }
            settle(200);
        }
        assertEquals("登录后可领取该红包", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(article).getNextStartedActivityForResult();
        assertEquals(MartianPhonePopupLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10001, login.requestCode);
        assertFalse(article.newsRead);

        BackendState.User user = login();
        shadowOf(article).receiveResult(login.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 20 && !user.readNews.contains("1009"); i++) {
            settle(100);
        }
        assertTrue(user.readNews.contains("1009"));
        assertTrue(user.coins >= 10);
    }

    /** The article screen as MainActivity opens it for a news URL (launchFromUrl). */
    private ActivityController<MartianNewsWebViewActivity> open(String newsId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MartianNewsWebViewActivity.launchFromUrl(host, server.getBaseUrl() + "news/article.html?newsId=" + newsId,
                false, newsId, newsId, "", 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<MartianNewsWebViewActivity> controller =
                Robolectric.buildActivity(MartianNewsWebViewActivity.class, intent).setup();
        settle(1000);
        return controller;
    }

    /**
     * Upward swipes, each keeping the progress going for 4 s, until the ring is full and the reward
     * is answered.
     */
    private static void readToTheEnd(MartianNewsWebViewActivity article) throws Exception {
        View page = article.findViewById(R.id.news_webview);
        for (int tick = 0; tick < 150 && article.ratioX < MartianNewsWebViewActivity.maxNewsCount; tick++) {
            if (tick % 20 == 0) {
                swipe(page);
            }
            settle(200);
        }
        awaitRead(article);
    }

    private static void awaitRead(MartianNewsWebViewActivity article) throws Exception {
        for (int i = 0; i < 20 && !article.newsRead; i++) {
            settle(100);
        }
        assertTrue(article.newsRead);
    }

    private static void swipe(View page) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** The texts of the visible text views, each followed by '|'. */
    static String texts(Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.findViewById(android.R.id.content), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
