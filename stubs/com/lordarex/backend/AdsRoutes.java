// Part of the backend replacement (see BackendServer): the ad / app-task server (dv/*.do). These
// answers are bare JSON without the envelope (apptask BaseTaskListLoader reads an AppTaskList
// {"apps":[...]}, WebpageAdsTask a WebpageAds). The header, share, news- and video-feed lists
// hold the advertisers' app tasks of BackendState.adApps (none at start); the other lists are empty,
// web-page ads hidden, and the splash slot gets one plain task of the app's own, which opens the
// current campaign page.
package com.lordarex.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdsRoutes implements Routes {

    /** AppTaskList requests with no ads to give. */
    static final String[] EMPTY_LISTS = {
            "dv/get_video_playing_ads_list.do",
            "dv/get_video_tile_ads.do",
            "dv/get_mibook_feed_ads_list.do"
    };

    /** WebpageAds.HIDE */
    static final int HIDE = 0;

    @Override
    public void register(BackendServer s) {
        for (String path : EMPTY_LISTS) {
            s.onPlain(path, new Handler() {
                @Override
                public Object handle(Request r) {
                    return BackendServer.map("apps", new ArrayList<Object>());
                }
            });
        }
        // The header, share, news- and video-feed ad lists hold the advertisers' app tasks (BackendState.adApps).
        Handler advertised = new Handler() {
            @Override
            public Object handle(Request r) {
                List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
                synchronized (r.state()) {
                    apps.addAll(r.state().adApps);
                }
                return BackendServer.map("apps", apps);
            }
        };
        s.onPlain("dv/get_header_ads.do", advertised);
        s.onPlain("dv/get_tuia_share_ads.do", advertised);
        s.onPlain("dv/get_feed_ads_list.do", advertised);
        s.onPlain("dv/v3/get_video_feed_ads_list.do", advertised);
        // The splash reads the first task, so the list holds one.
        s.onPlain("dv/get_splash_ads.do", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
                apps.add(splashTask(r));
                return BackendServer.map("apps", apps);
            }
        });
        Handler hidden = new Handler() {
            @Override
            public Object handle(Request r) {
                return BackendServer.map("id", "none", "visibility", HIDE);
            }
        };
        s.onPlain("dv/get_webpage_ads.do", hidden);
        s.onPlain("dv/get_splash_webpage_ads.do", hidden);
    }

    /** An app task (public fields of apptask AppTask) showing the first running campaign. */
    static Map<String, Object> splashTask(Request r) {
        long now = System.currentTimeMillis();
        String title = "";
        String desc = "";
        long activityId = 0;
        for (BackendState.Activity a : r.state().activities) {
            if (a.startTime <= now && now <= a.endTime) {
                title = a.title;
                desc = a.desc;
                activityId = a.activityId;
                break;
            }
        }
        String homepage = activityId == 0 ? ""
                : r.baseUrl() + "redpaper/activity.html?activityId=" + activityId;
        return BackendServer.map("id", "splash" + activityId, "name", title, "title", title,
                "desc", desc, "homepageUrl", homepage,
                "splashImageUrl", activityId == 0 ? "" : MediaRoutes.imageUrl(r, 720, 1280, "e53935"),
                "exposeReportUrls", new ArrayList<Object>(),
                "clickReportUrls", new ArrayList<Object>());
    }
}
