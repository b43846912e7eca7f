// Part of the backend replacement (see BackendServer): the news server (libnews requests):
// channels, the feed of a channel, one item with the user's read/share state, pushed news, the
// video channels, and the article pages the items link to. The items come from news.json next
// to this file (invented data, see its "comment"). stubs/ is a source root, so the file is not
// copied with the classes: it is read from the class path when it is there
// (com/lordarex/backend/news.json), else from stubs/com/lordarex/backend/news.json under the
// project directory (the "basedir" property Maven's test runner sets, else the working directory).
package com.lordarex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NewsRoutes implements Routes {

    static final String DATA_RESOURCE = "com/lordarex/backend/news.json";
    static final String DATA_FILE = "stubs/" + DATA_RESOURCE;

    /** Thumbnail colours, picked by item and picture. */
    private static final String[] COLORS = {"ef5350", "42a5f5", "66bb6a", "ffa726", "ab47bc", "26c6da"};

    /** One news item of the data file. */
    static class News {
        String newsId;
        int channelId;
        String title;
        String author;
        String summary;
        String body;
        long postTime;
        int images;
        boolean top;
        boolean push;
    }

    private JsonArray channels;
    private JsonArray videoChannels;
    private final List<News> news = new ArrayList<News>();

    @Override
    public void register(BackendServer s) {
        load(readData());
        s.on("get_channels.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return BackendServer.map("channels", channels);
            }
        });
        s.on("get_video_channels.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return BackendServer.map("channels", videoChannels(r));
            }
        });
        s.on("get_news_items.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                int channelId = r.intParam("channelId", 0);
                List<News> list = new ArrayList<News>();
                for (News n : news) {
                    if (channelId == 0 || n.channelId == channelId) {
                        list.add(n);
                    }
                }
                return BackendServer.map("newsItems", page(r, feed(list, r.intParam("seed", 0))));
            }
        });
        s.on("get_push_news_items.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                List<News> list = new ArrayList<News>();
                for (News n : byTime(news)) {
                    if (n.push) {
                        list.add(n);
                    }
                }
                return BackendServer.map("newsItems", page(r, list));
            }
        });
        s.on("get_news_item.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                News n = find(r.param("newsId"));
                if (n == null) {
                    throw new BackendError(BackendError.NEWS_ITEM_ERROR, "该新闻已下线");
                }
                return item(r, n);
            }
        });
        s.on("article.html", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                News n = find(r.param("newsId"));
                if (n == null) {
                    throw new BackendError(BackendError.NEWS_ITEM_ERROR, "该新闻已下线");
                }
                StringBuilder html = new StringBuilder();
                html.append("<html><head><meta charset=\"utf-8\"><title>").append(n.title)
                        .append("</title></head><body><h1>").append(n.title).append("</h1><p>")
                        .append(n.author).append("</p>");
                for (int i = 0; i < n.images; i++) {
                    html.append("<img src=\"").append(imageUrl(r, n, i)).append("\">");
                }
                html.append("<p>").append(n.body).append("</p></body></html>");
                return new BackendServer.Raw("text/html; charset=utf-8",
                        html.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private News find(String newsId) {
        for (News n : news) {
            if (n.newsId.equals(newsId)) {
                return n;
            }
        }
        return null;
    }

    /** Items stuck on top first, then newest first; seed rotates the rest (a refresh). */
    static List<News> feed(List<News> list, int seed) {
        List<News> top = new ArrayList<News>();
        List<News> rest = new ArrayList<News>();
        for (News n : byTime(list)) {
            (n.top ? top : rest).add(n);
        }
        if (!rest.isEmpty()) {
            Collections.rotate(rest, -(Math.abs(seed) % rest.size()));
        }
        top.addAll(rest);
        return top;
    }

    static List<News> byTime(List<News> list) {
        List<News> sorted = new ArrayList<News>(list);
        Collections.sort(sorted, new Comparator<News>() {
            @Override
            public int compare(News a, News b) {
                return Long.compare(b.postTime, a.postTime);
            }
        });
        return sorted;
    }

    /** The page (page, pageSize; 10 a page by default) of the list, as RPNewsItem objects. */
    private List<Map<String, Object>> page(Request r, List<News> list) throws BackendError {
        int page = Math.max(0, r.intParam("page", 0));
        int size = r.intParam("pageSize", 10);
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) {
            items.add(item(r, list.get(i)));
        }
        return items;
    }

    /** The item as RPNewsItem reads it, with the read/share state of the user (uid). */
    private Map<String, Object> item(Request r, News n) throws BackendError {
        BackendState.User u = r.state().user(r.longParam("uid", 0));
        List<String> images = new ArrayList<String>();
        for (int i = 0; i < n.images; i++) {
            images.add(imageUrl(r, n, i));
        }
        String contentUrl = r.baseUrl() + "news/article.html?newsId=" + encode(n.newsId);
        return BackendServer.map("newsId", n.newsId, "title", n.title,
                "author", n.author, "summary", n.summary, "postTime", n.postTime,
                "imageUrls", images, "contentUrl", contentUrl,
                "shareUrl", contentUrl + "&share=1",
                "shareImageUrl", images.isEmpty() ? "" : images.get(0),
                "stickOnTop", n.top, "ukey", n.newsId, "tkey", String.valueOf(n.postTime),
                "readBefore", u != null && u.readNews.contains(n.newsId),
                "shareBefore", u != null && u.sharedNews.contains(n.newsId));
    }

    private static String imageUrl(Request r, News n, int i) {
        int color = (Math.abs(n.newsId.hashCode()) + i) % COLORS.length;
        return MediaRoutes.imageUrl(r, 320, 200, COLORS[color]);
    }

    /**
     * The video channels as RPVideoChannel reads them; channelUrl is the channel's page (whose
     * script holds the first page of videos) and ajaxUrl lists its videos by page, both served by
     * NewsVideoRoutes.
     */
    private List<Map<String, Object>> videoChannels(Request r) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (JsonElement e : videoChannels) {
            JsonObject c = e.getAsJsonObject();
            int id = c.get("channelId").getAsInt();
            list.add(BackendServer.map("channelId", id,
                    "channelName", c.get("channelName").getAsString(),
                    "channelUrl", r.baseUrl() + "video/channel.html?channelId=" + id,
                    "ajaxUrl", r.baseUrl() + "video/get_videos.do?channelId=" + id + "&page={PAGE}"));
        }
        return list;
    }

    private void load(JsonObject data) {
        channels = data.getAsJsonArray("channels");
        videoChannels = data.getAsJsonArray("videoChannels");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            News n = new News();
            n.newsId = o.get("newsId").getAsString();
            n.channelId = o.get("channelId").getAsInt();
            n.title = o.get("title").getAsString();
            n.author = o.get("author").getAsString();
            n.summary = o.get("summary").getAsString();
            n.body = o.get("body").getAsString();
            try {
                n.postTime = format.parse(o.get("postTime").getAsString()).getTime();
            } catch (ParseException ex) {
                throw new IllegalStateException("news.json: bad postTime of " + n.newsId, ex);
            }
            n.images = o.has("images") ? o.get("images").getAsInt() : 0;
            n.top = o.has("top") && o.get("top").getAsBoolean();
            n.push = o.has("push") && o.get("push").getAsBoolean();
            news.add(n);
        }
    }

    /** news.json from the class path, else from the project directory. */
    static JsonObject readData() {
        InputStream in = NewsRoutes.class.getClassLoader().getResourceAsStream(DATA_RESOURCE);
        File file = new File(System.getProperty("basedir", System.getProperty("user.dir")), DATA_FILE);
        try {
            if (in == null) {
                in = new FileInputStream(file);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("news data not found on the class path nor at " + file, e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
