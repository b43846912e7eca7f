// Part of the backend replacement (see BackendServer): the rewards of the news server (reading an
// article, sharing it, watching a video; reading and watching pay double while the user's
// double-coins task of MissionRoutes runs) and the video list sources the video tab reads:
//   - the Kan360-style lists of a video channel (its ajaxUrl video/get_videos.do and its channel
//     page video/channel.html, whose "var G_data_server = " script holds the first page), the
//     play link of a video (video/play_link.do) and the video's page (video/page.html);
//   - the DongFang-style list (videoh5/getvideos, JSONP).
// Videos are not stored: each channel has PAGES pages of PAGE_SIZE videos, numbered 1.., whose
// title, length, plays and pictures are worked out from the channel and the number.
package com.lordarex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsVideoRoutes implements Routes {

    /** Coins of one article read to its end: READING_COINS plus up to READING_COINS_EXTRA. */
    static final int READING_COINS = 10;
    static final int READING_COINS_EXTRA = 20;
    /** Reading rewards a user gets in one day. */
    static final int READING_DAILY_LIMIT = 20;
    static final int SHARE_COINS = 20;
    /** Coins of a watched video: VIDEO_COINS plus one a minute, up to VIDEO_COINS_EXTRA. */
    static final int VIDEO_COINS = 10;
    static final int VIDEO_COINS_EXTRA = 10;
    /** The video was rewarded before. */
    static final int VIDEO_REWARDED = 5001;

    static final String READING_TYPE = "阅读奖励";
    static final String SHARE_TYPE = "分享奖励";
    static final String VIDEO_TYPE = "视频奖励";

    static final int PAGES = 3;
    static final int PAGE_SIZE = 10;

    private static final String[] COLORS = {"5c6bc0", "26a69a", "ef6c00", "8d6e63", "ec407a"};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Set<String> newsIds = new HashSet<String>();
    private final Map<Integer, String> videoChannelNames = new HashMap<Integer, String>();
    /** Channel names by DongFang list type (the channelUrl of the video channels). */
    private final Map<String, String> videoTypeNames = new HashMap<String, String>();

    @Override
    public void register(BackendServer s) {
        JsonObject data = NewsRoutes.readData();
        for (JsonElement e : data.getAsJsonArray("news")) {
            newsIds.add(e.getAsJsonObject().get("newsId").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("videoChannels")) {
            JsonObject c = e.getAsJsonObject();
            videoChannelNames.put(c.get("channelId").getAsInt(), c.get("channelName").getAsString());
            videoTypeNames.put(c.get("channelUrl").getAsString(), c.get("channelName").getAsString());
        }

        s.onAuth("finish_news_reading.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                String newsId = knownNews(r);
                if (u.readNews.contains(newsId)) {
                    throw new BackendError(BackendError.NEWS_ITEM_ERROR, "这篇文章已经领过阅读奖励了，去看看视频吧");
                }
                if (countToday(u, READING_TYPE) >= READING_DAILY_LIMIT) {
                    throw new BackendError(BackendError.NEWS_ITEM_ERROR, "今日阅读奖励已领完，去看视频赚金币吧");
                }
                int coins = doubled(MissionRoutes.state(r).freshNewsReadingEnd,
                        READING_COINS + r.state().randomInt(READING_COINS_EXTRA + 1));
                u.readNews.add(newsId);
                r.state().addCoins(u, coins, READING_TYPE);
                return BackendServer.map("coins", coins, "money", 0);
            }
        });
        s.onAuth("finish_news_share.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                String newsId = knownNews(r);
                if (u.sharedNews.contains(newsId)) {
                    throw new BackendError(BackendError.NEWS_ITEM_ERROR, "这篇文章已经领过分享奖励了");
                }
                u.sharedNews.add(newsId);
                r.state().addCoins(u, SHARE_COINS, SHARE_TYPE);
                return BackendServer.map("coins", SHARE_COINS, "money", 0);
            }
        });
        s.onAuth("start_video_playing.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return BackendServer.map("playBefore", r.user().watchedVideos.contains(r.requireParam("ukey")));
            }
        });
        s.onAuth("finish_video_playing.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                String ukey = r.requireParam("ukey");
                if (u.watchedVideos.contains(ukey)) {
                    throw new BackendError(VIDEO_REWARDED, "这个视频已经领过奖励了");
                }
                int minutes = Math.max(0, r.intParam("duration", 0)) / 60;
                int coins = doubled(MissionRoutes.state(r).freshVideoWatchingEnd,
                        VIDEO_COINS + Math.min(VIDEO_COINS_EXTRA, minutes));
                u.watchedVideos.add(ukey);
                r.state().addCoins(u, coins, VIDEO_TYPE);
                return BackendServer.map("coins", coins, "money", 0);
            }
        });

        // Kan360-style lists: {"errno":0,"errmsg":"","data":{"res":[...],"startKey":""}}.
        s.onPlain("video/get_videos.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return kan360Page(r, r.intParam("channelId", 0), r.intParam("page", 1));
            }
        });
        s.onPlain("video/channel.html", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                int channelId = r.intParam("channelId", 0);
                String page = "<html><head><meta charset=\"utf-8\"><title>" + channelName(channelId)
                        + "</title><script>var G_data_server = " + GSON.toJson(kan360Page(r, channelId, 1))
                        + "</script></head><body></body></html>";
                return new BackendServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });
        s.onPlain("video/play_link.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                String vid = r.requireParam("vid");
                return BackendServer.map("errno", 0, "errmsg", "",
                        "data", BackendServer.map("url", fileUrl(r, vid)));
            }
        });
        s.onPlain("video/page.html", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                String vid = r.requireParam("vid");
                String page = "<html><head><meta charset=\"utf-8\"></head><body><video controls src=\""
                        + fileUrl(r, vid) + "\"></video></body></html>";
                return new BackendServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });

        // DongFang-style list: jsonpcallback({"data":[...],"endkey":"..."}); type is the channel,
        // pgnum its page (negative on a refresh).
        s.onPlain("videoh5/getvideos", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                String type = r.param("type", "");
                int page = Math.max(1, Math.abs(r.intParam("pgnum", 1)));
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                if (page <= PAGES) {
                    for (int n = (page - 1) * PAGE_SIZE + 1; n <= page * PAGE_SIZE; n++) {
                        String vid = type + "-" + n;
                        List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
                        images.add(BackendServer.map("src", poster(r, n)));
                        list.add(BackendServer.map("topic", title(videoTypeNames.containsKey(type) ? videoTypeNames.get(type) : "视频", n), "url", type + "/" + n + ".html",
                                "url02", pageUrl(r, vid), "video_link", fileUrl(r, vid),
                                "videoalltime", seconds(n) * 1000, "urlpv", plays(type.hashCode(), n),
                                "source", "视频频道", "date", "", "lbimg", images));
                    }
                }
                String json = GSON.toJson(BackendServer.map("data", list, "endkey", type + "-" + page));
                String body = r.param("jsonpcallback", "callback") + "(" + json + ")";
                return new BackendServer.Raw("application/javascript; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The newsId parameter, which must name an item of the news data. */
    private String knownNews(Request r) throws BackendError {
        String newsId = r.requireParam("newsId");
        if (!newsIds.contains(newsId)) {
            throw new BackendError(BackendError.NEWS_ITEM_ERROR, "该新闻已下线");
        }
        return newsId;
    }

    /** The coins, doubled while the user's double-coins task (ending at end) runs. */
    static int doubled(long end, int coins) {
        return System.currentTimeMillis() < end ? coins * 2 : coins;
    }

    /** Coins entries of the type the user got today. */
    static int countToday(BackendState.User u, String type) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int count = 0;
        for (BackendState.Entry e : u.coinsHistory) {
            if (type.equals(e.type) && e.createdOn >= day.getTimeInMillis()) {
                count++;
            }
        }
        return count;
    }

    private String channelName(int channelId) {
        String name = videoChannelNames.get(channelId);
        return name == null ? "视频" : name;
    }

    /** A page (1..) of a channel's videos as Kan360VideoList reads it, in Kan360's envelope. */
    private Map<String, Object> kan360Page(Request r, int channelId, int page) {
        List<Map<String, Object>> res = new ArrayList<Map<String, Object>>();
        if (page >= 1 && page <= PAGES) {
            for (int n = (page - 1) * PAGE_SIZE + 1; n <= page * PAGE_SIZE; n++) {
                String vid = channelId + "-" + n;
                res.add(BackendServer.map("id", vid, "t", title(channelName(channelId), n), "f", "视频频道",
                        "i", poster(r, n), "fromicon", MediaRoutes.imageUrl(r, 32, 32, COLORS[0]),
                        "videoUrl", pageUrl(r, vid), "duration", seconds(n), "playcnt", plays(channelId, n),
                        "exData", BackendServer.map("playLink", r.baseUrl() + "video/play_link.do?vid=" + vid)));
            }
        }
        return BackendServer.map("errno", 0, "errmsg", "",
                "data", BackendServer.map("version", "1", "res", res, "startKey", ""));
    }

    private static String title(String channel, int n) {
        return channel + "精选视频 第" + n + "期";
    }

    /** Length in seconds: 30 s to 5 min. */
    private static int seconds(int n) {
        return 30 + (n * 47) % 270;
    }

    private static int plays(int channel, int n) {
        return 1000 + Math.abs(channel * 131 + n * 977) % 90000;
    }

    private static String poster(Request r, int n) {
        return MediaRoutes.imageUrl(r, 320, 180, COLORS[n % COLORS.length]);
    }

    private static String pageUrl(Request r, String vid) {
        return r.baseUrl() + "video/page.html?vid=" + vid;
    }

    private static String fileUrl(Request r, String vid) {
        return r.baseUrl() + "video/file.mp4?vid=" + vid;
    }
}
