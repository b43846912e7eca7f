/*
 * Drives MainActivity's video tab under two values of the shared remote setting enableVideoType.
 * Type 3 gives the static DongFang channels; type 1 loads channels from the server and falls back
 * to the static ones when the server is stopped. Each case checks the first channel's URL and that
 * its list fills with at least 10 rows, and the first test also checks that a click opens
 * MartianVideoWebViewActivity with the video's JSON. Because the setting lives on the singleton's
 * config, the After method restores 3 after every test.
 */
package com.lordarex.hbnews.libnews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordarex.hbnews.JobTest;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.libnews.activity.MartianVideoWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTabTest extends JobTest {

    @After
    public void defaultVideoSource() {
        // Restores type 3 so the next test starts from the static-channel source.
        MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableVideoType = 3;
    }

    /**
     * The video tab (remote video type 3) shows the static DongFang channels; the first channel
     * lists its videos from the DongFang source, and a click opens the video screen with that video.
     */
    @Test
    public void videoTabListsChannelVideosAndOpensOne() throws Exception {
        MainActivity main = openVideoTab();
        VideoListFragment list = firstChannel(main);
        // The static source yields three channel pages in the tab's pager.
        assertEquals(3, ((VideoTabFragment) list.getParentFragment()).pagerAdapter.getCount());
        assertEquals("vtuijian", list.channel.getChannelUrl());

        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.irc);
        assertTrue(rows.getAdapter().getItemCount() >= 10);
        // Row 2 must carry the first video, whose title and file URL are checked in the JSON
        // below.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(MartianVideoWebViewActivity.class.getName(), video.getComponent().getClassName());
        String json = video.getStringExtra(MartianVideoWebViewActivity.KAN_VIDEO_JSON_KEY);
        assertTrue(json, json.contains("推荐精选视频 第1期") && json.contains("video/file.mp4?vid\\u003dvtuijian-1"));
    }

    /**
     * Video type 1: the channels come from the server (get_video_channels.do) and the list from the
     * channel's Kan360 page; when the server fails, the static channels are used.
     */
    @Test
    public void serverVideoChannelsOrStaticOnes() throws Exception {
        MainActivity main = openVideoTab();
        VideoTabFragment tab = (VideoTabFragment) firstChannel(main).getParentFragment();
        // Switches the type on the live config and reloads the same tab, so the activity need not
        // be rebuilt.
        MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableVideoType = 1;
        tab.loadChannels();
        settle(2500);
        // The first channel is looked up again because reloading the channels can replace the list
        // fragments.
        VideoListFragment list = firstChannel(main);
        assertEquals(server.getBaseUrl() + "video/channel.html?channelId=101", list.channel.getChannelUrl());
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.irc);
        assertTrue(rows.getAdapter().getItemCount() >= 10);

        // With the server stopped, the channel request fails, and the fallback URL on
        // news-api.example is expected.
        server.stop();
        try {
            tab.loadChannels();
            settle(2500);
            assertEquals("http://news-api.example/video/channel.html?channelId=101", firstChannel(main).channel.getChannelUrl());
        } finally {
            // Restarted in finally, so the server field holds a running server even when the
            // assertion fails.
            server = com.lordarex.backend.BackendServer.start();
        }
    }

    /**
     * Opens the main screen, waits, taps tab 1 (the video tab), then waits longer for channels and
     * the first list.
     */
    private MainActivity openVideoTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(1000);
        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        settle(2500);
        return main;
    }

    /**
     * Searches every VideoTabFragment's children for the channel at position 0, failing with
     * AssertionError if none is found.
     */
    private static VideoListFragment firstChannel(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoTabFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof VideoListFragment && ((VideoListFragment) child).channelPosition == 0) {
                        return (VideoListFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no first video channel");
    }
}
