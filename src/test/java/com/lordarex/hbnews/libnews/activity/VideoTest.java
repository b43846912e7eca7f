package com.lordarex.hbnews.libnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.lordarex.backend.BackendState;
import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpcard.activity.MartianPhonePopupLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends JobTest {

    /** The guide's endless pulse must not drive the clock (the host advances it for every frame by default). */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * A video from the list plays; its start is reported (start_video_playing.do) and the reward
     * guide shows; at its end the tile-ad server has no ad, so the end is reported at once and
     * finish_video_playing.do pays the coins the message bar shows; the red-packet button explains
     * the reward.
     */
    @Test
    public void watchingAVideoPaysCoins() throws Exception {
        BackendState.User user = login();
        RPAuth.getInstance().setAccount(new MartianRPAccount());   // the account fetched after login
        MartianVideoWebViewActivity screen = open();
        ShadowVideoView player = shadowOf((VideoView) screen.videoPlayer.getChildAt(0));

        player.getOnPreparedListener().onPrepared(null);
        settle(1000);
        assertTrue(screen.rewardPending);
        assertEquals(View.VISIBLE, screen.guideImage.getVisibility());

        player.getOnCompletionListener().onCompletion(null);
        for (int i = 0; i < 30 && !screen.finishReported; i++) {
            settle(100);
        }
        assertEquals(1, user.watchedVideos.size());
        assertEquals(10, user.coins);
        assertEquals(10, RPAuth.getInstance().getAccount().getCoins());
        assertTrue(ArticleTest.texts(screen).contains("视频奖励    |+10|"));
        assertEquals(View.GONE, screen.guideImage.getVisibility());

        screen.guideImage.performClick();
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("观看该视频", ((TextView) hint.getContentView().findViewById(R.id.fr_hint_title)).getText().toString());
    }

    /** While the user's x2 video task runs, a watched video pays double. */
    @Test
    public void doubleVideoTaskDoublesTheReward() throws Exception {
        BackendState.User user = login();
        RPAuth.getInstance().setAccount(new MartianRPAccount());
        synchronized (state()) {
            state().missionStates.put(user.uid, new com.lordarex.backend.MissionRoutes.MissionState());
            state().missionStates.get(user.uid).freshVideoWatchingEnd = System.currentTimeMillis() + 3600_000L;
        }
        watch(open());
        assertEquals(20, user.coins);
    }

    /**
     * A video watched before is not paid again (start says playBefore, the finish answers 5001 and
     * the guide goes); a logged-out viewer's red-packet button opens the login (request 10001).
     */
    @Test
    public void secondWatchPaysNothingAndLoggedOutGoesToLogin() throws Exception {
        BackendState.User user = login();
        RPAuth.getInstance().setAccount(new MartianRPAccount());
        watch(open());
        assertEquals(10, user.coins);

        MartianVideoWebViewActivity again = open();
        watch(again);
        assertFalse(again.rewardPending);
        assertEquals(View.GONE, again.guideImage.getVisibility());
        assertEquals(10, user.coins);
        assertEquals(1, user.watchedVideos.size());

        RPAuth.getInstance().clearAuth();
        MartianVideoWebViewActivity loggedOut = open();
        loggedOut.guideImage.performClick();
        ShadowActivity.IntentForResult next = shadowOf(loggedOut).getNextStartedActivityForResult();
        assertEquals(MartianPhonePopupLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10001, next.requestCode);
    }

    /** Plays the video to its end and waits for the finish report's answer. */
    private static void watch(MartianVideoWebViewActivity screen) throws Exception {
        ShadowVideoView player = shadowOf((VideoView) screen.videoPlayer.getChildAt(0));
        player.getOnPreparedListener().onPrepared(null);
        settle(1000);
        player.getOnCompletionListener().onCompletion(null);
        settle(1000);
    }

    /** The screen as the video list opens it (MartianVideoWebViewActivity.launch) for the first video of a DongFang channel. */
    private MartianVideoWebViewActivity open() {
        String base = server.getBaseUrl();
        String json = "{\"t\":\"推荐精选视频 第1期\",\"f\":\"视频频道\",\"id\":\"vtuijian/1\",\"duration\":77,"
                + "\"videoUrl\":\"" + base + "video/page.html?vid=vtuijian-1\","
                + "\"videoFileUrl\":\"" + base + "video/file.mp4?vid=vtuijian-1\"}";
        Intent intent = new Intent().putExtra(MartianVideoWebViewActivity.KAN_VIDEO_JSON_KEY, json)
                .putExtra(MartianVideoWebViewActivity.DOWNLOAD_HINT_KEY, true);
        return Robolectric.buildActivity(MartianVideoWebViewActivity.class, intent).setup().get();
    }
}
