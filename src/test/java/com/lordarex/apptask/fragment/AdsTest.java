package com.lordarex.apptask.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.activity.MartianAppStart;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libtps.TrackerBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class AdsTest extends JobTest {

    /**
     * The ad networks answer no ad, so the start screen shows the app's own splash ad
     * (get_splash_ads.do: the running campaign's image and title) with a 5 s skip countdown, and
     * enters the main screen when it runs out rather than at the 4 s no-ad timeout.
     */
    @Test
    public void splashAdCountsDownThenEntersMain() throws Exception {
        String campaign;
        synchronized (state()) {
            campaign = state().activities.get(0).title;
        }
        MartianAppStart start = Robolectric.buildActivity(MartianAppStart.class).setup().get();
        SplashAdsFragment splash = shownSplash(start);
        assertEquals(campaign, splash.titleText.getText().toString());
        settle(1000);
        assertEquals("跳过(4s)", splash.skipText.getText().toString());
        settle(3500);   // past the 4 s no-ad timeout
        assertNull(shadowOf(start).getNextStartedActivity());
        settle(700);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** With no campaign there is no splash image: the start screen leaves at the 4 s timeout. */
    @Test
    public void withoutSplashAdTheTimeoutEntersMain() throws Exception {
        synchronized (state()) {
            state().activities.clear();
        }
        MartianAppStart start = Robolectric.buildActivity(MartianAppStart.class).setup().get();
        SplashAdsFragment splash = (SplashAdsFragment) start.getSupportFragmentManager()
                .findFragmentById(R.id.martian_frag_splash_ads);
        settle(2600);   // setup() itself runs the 1 s logo animation
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals(View.INVISIBLE, splash.splashImage.getVisibility());
        settle(600);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Clicking the splash ad enters the main screen and opens the ad's page (its app task). */
    @Test
    public void clickedSplashAdOpensItsPage() throws Exception {
        int events = TrackerBase.recordedEvents().size();
        MartianAppStart start = Robolectric.buildActivity(MartianAppStart.class).setup().get();
        shownSplash(start).splashImage.performClick();
        Intent page = shadowOf(start).getNextStartedActivity();   // the latest first
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(WebViewActivity.INTENT_WEBVIEW_URL).contains("activity.html?activityId="));
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(eventsSince(events).contains("app_task_click|"));
    }

    private static SplashAdsFragment shownSplash(MartianAppStart start) throws Exception {
        SplashAdsFragment splash = (SplashAdsFragment) start.getSupportFragmentManager()
                .findFragmentById(R.id.martian_frag_splash_ads);
        // Waits for the ad request and image without moving the clock toward the 4 s timeout.
        for (int i = 0; i < 250 && splash.splashImage.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, splash.splashImage.getVisibility());
        return splash;
    }

    /** The analytics events reported since the first count (the tracker keeps them per process). */
    private static String eventsSince(int count) {
        List<String> all = TrackerBase.recordedEvents();
        return all.subList(count, all.size()).toString();
    }
}
