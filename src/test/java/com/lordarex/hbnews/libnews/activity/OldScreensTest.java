package com.lordarex.hbnews.libnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.lordarex.backend.BackendServer;
import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.libvideoplayer.JCVideoPlayerStandard;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The two screens nothing in the app opens, started from their manifest entries. */
public class OldScreensTest extends JobTest {

    /**
     * NewsWebViewActivity shows the article and its reward guide; after the 20 s timer the reading
     * reward waits for 5 upward swipes, then reaches the server and is announced; the guide then
     * shares to WeChat and the share reward reaches the server.
     */
    /** The guide's endless pulse must not drive the clock (the host advances it for every frame by default). */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void oldArticleScreenPaysReadingAfterFiveSwipesAndSharing() throws Exception {
        BackendState.User user = login();
        MartianRPAccount account = new MartianRPAccount();
        account.setCoins(0);
        RPAuth.getInstance().setAccount(account);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.getBaseUrl() + "news/article.html?newsId=1003";
        NewsWebViewActivity.launch(host, url, true, "1003", "1003", "", 1);
        NewsWebViewActivity article = Robolectric.buildActivity(NewsWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settle(1000);
        assertEquals(url, shadowOf(article.getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, article.guideImage.getVisibility());
        assertFalse(article.guideShown);

        for (int i = 0; i < 4; i++) {
            swipeUp(article);
        }
        settle(24000);
        assertFalse(user.readNews.contains("1003"));

        swipeUp(article);
        assertTrue(rewardShown(article, "阅读奖励"));
        assertTrue(user.readNews.contains("1003"));
        assertTrue(user.coins >= 10);
        assertEquals(user.coins, RPAuth.getInstance().getAccount().getCoins());
        assertTrue(article.guideShown);

        settle(3000);
        article.findViewById(R.id.martian_news_guide).performClick();
        assertTrue(rewardShown(article, "分享文章奖励"));
        assertTrue(user.sharedNews.contains("1003"));
        assertEquals(user.coins, RPAuth.getInstance().getAccount().getCoins());
    }

    /**
     * MartianVideoActivity plays the URL it is given at once and, logged in, reports the start;
     * without a URL it closes.
     */
    @Test
    public void videoScreenPlaysItsUrl() throws Exception {
        login();
        final List<String> started = new ArrayList<>();
        server.onAuth("start_video_playing.do", r -> {
            synchronized (started) {
                started.add(r.param("url"));
            }
            return BackendServer.map("playBefore", false);
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.getBaseUrl() + "video/sample.mp4";
        MartianVideoActivity.startVideo(host, url);
        MartianVideoActivity video = Robolectric.buildActivity(MartianVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) video.findViewById(R.id.videoplayer);
        VideoView videoView = find(player, VideoView.class);
        assertEquals(url, shadowOf(videoView).getVideoURIString());
        assertEquals(View.GONE, player.startButton.getVisibility());
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        settle(500);
        synchronized (started) {
            assertEquals(Collections.singletonList(url), started);
        }

        MartianVideoActivity empty = Robolectric.buildActivity(MartianVideoActivity.class,
                new Intent(host, MartianVideoActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("无效的URL", ShadowToast.getTextOfLatestToast());
    }

    private static void swipeUp(NewsWebViewActivity article) {
        View page = article.getWebView();
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /**
     * Waits for the message bar to show the given reward, moving the clock only a little while the
     * server answers, so that the screen's own timers do not run ahead under a slow machine.
     */
    private static boolean rewardShown(NewsWebViewActivity article, String reward) throws Exception {
        for (int i = 0; i < 400; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            String title = article.messageBar.saveState().getString("message_bar_title");
            if (title != null && title.contains(reward)) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T find(android.view.ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
