// Part of the backend replacement (see BackendServer): the search SDK's server (com.sdk.searchsdk).
// The SDK posts to the bare hosts of SearchApi (suha., sgrra., srsr., scr.{type}/ ...
// .searchstats.example), which ServerAddress.resolve turns into this server's root path, so one
// handler on the root (and on any other path ending in "/") tells them apart by their parameters:
//   position             a hot word was tapped (scr): counted for the word
//   flag                 a search was made (srsr; srer, not sent by the search screen, looks
//                        the same): counted for the word and the user
//   type ("app"/"sdk")   the keywords (suha): both shapes of ResponseParser in one answer
//   none of these        the search reward status of the user (sgrra)
// The SDK's answers carry its own envelope {"code","msg","data","timeStamp"}. The keywords come
// from the news data (news.json, see NewsRoutes) and the state: the SDK words are the title
// phrases and searched words, the most searched first, then the newest; the app hot words the
// titles most read by the users; the channel names are the business words; every title is a
// search word that opens its article. search.html?q= is the result page the search screen shows: the news whose
// title or summary holds the text, linking to their articles. A logged-in user's REWARD_TIMES-th
// search of the current hour ends a round, which credits ROUND_COINS coins, up to DAILY_COINS a day.
// The search mission (MissionRoutes) ends only after a search of its user.
package com.lordarex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SearchRoutes implements Routes {

    /** Searches a user is rewarded for in each hour. */
    static final int REWARD_TIMES = 3;
    static final int ROUND_COINS = 20;
    static final int DAILY_COINS = 200;
    static final String REWARD_TYPE = "搜索奖励";
    /** Share of business words among the realtime words (percent). */
    static final int BUSINESS_WORDS_PERCENT = 20;
    static final int SDK_WORDS = 20;
    static final int APP_HOT_WORDS = 8;
    /** The SDK's user id of nobody logged in. */
    static final String NO_USER = "0";

    /** What the search server remembers (BackendState.search). */
    public static class SearchState {
        /** The times of the searches of each SDK user id. */
        public final Map<String, List<Long>> searches = new HashMap<String, List<Long>>();
        /** How often each word was searched or tapped. */
        public final Map<String, Integer> wordCounts = new HashMap<String, Integer>();
    }

    /** The news items: newsId, title, summary; newest first. */
    private final List<String[]> news = new ArrayList<String[]>();
    private final List<String> channels = new ArrayList<String>();

    @Override
    public void register(BackendServer s) {
        load(NewsRoutes.readData());
        s.onPlain("", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                SearchState st = r.state().search;
                Object data = null;
                if (r.has("position")) {
                    count(st, r.requireParam("words"));
                } else if (r.has("flag")) {
                    String words = r.requireParam("words");
                    count(st, words);
                    String user = r.param("userid", NO_USER);
                    List<Long> times = st.searches.get(user);
                    if (times == null) {
                        times = new ArrayList<Long>();
                        st.searches.put(user, times);
                    }
                    times.add(System.currentTimeMillis());
                    BackendState.User u = NO_USER.equals(user) ? null : r.state().user(r.longParam("userid", 0));
                    if (u != null && madeThisHour(times) == REWARD_TIMES) {
                        int coins = Math.min(ROUND_COINS, DAILY_COINS - BackendState.sum(u.coinsHistory,
                                BackendState.startOfToday(), REWARD_TYPE, true));
                        if (coins > 0) {
                            r.state().addCoins(u, coins, REWARD_TYPE);
                        }
                    }
                } else if (r.has("type")) {
                    data = "app".equals(r.param("type")) ? appWords(r) : sdkWords(st);
                } else {
                    data = reward(st, r.param("userid", NO_USER));
                }
                return BackendServer.map("code", 0, "msg", "", "data", data,
                        "timeStamp", System.currentTimeMillis());
            }
        });
        s.on("search.html", new Handler() {
            @Override
            public Object handle(Request r) {
                String q = r.param("q", "").trim();
                StringBuilder list = new StringBuilder();
                int found = 0;
                if (q.length() > 0) {
                    for (String[] n : news) {
                        if (found(n, q)) {
                            found++;
                            list.append("<li><a href=\"").append(articleUrl(r, n[0])).append("\">")
                                    .append(escape(n[1])).append("</a><p>").append(escape(n[2]))
                                    .append("</p></li>");
                        }
                    }
                }
                String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(q)
                        + "</title></head><body><h3>“" + escape(q) + "”的搜索结果：" + found
                        + "条</h3><ul>" + list + "</ul></body></html>";
                return new BackendServer.Raw("text/html; charset=utf-8",
                        html.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void count(SearchState st, String words) {
        Integer n = st.wordCounts.get(words);
        st.wordCounts.put(words, n == null ? 1 : n + 1);
    }

    /**
     * The SDK words: the title phrases and the searched words that find news, the most searched
     * first (then the phrases of the newest news).
     */
    private Map<String, Object> sdkWords(final SearchState st) {
        LinkedHashSet<String> candidates = phrases();
        for (String w : st.wordCounts.keySet()) {
            if (matches(w)) {
                candidates.add(w);
            }
        }
        List<String> phrases = new ArrayList<String>(candidates);
        Collections.sort(phrases, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return timesOf(st, b) - timesOf(st, a);
            }
        });
        List<String> words = new ArrayList<String>(phrases.subList(0, Math.min(SDK_WORDS, phrases.size())));
        return BackendServer.map("version", "v" + Integer.toHexString(words.hashCode()),
                "words", words, "businessWords", new ArrayList<String>(channels),
                "businessWordsPercent", BUSINESS_WORDS_PERCENT);
    }

    private static int timesOf(SearchState st, String word) {
        Integer n = st.wordCounts.get(word);
        return n == null ? 0 : n;
    }

    /**
     * The app words: the first phrase of the titles most read by the users (then the newest), and
     * every title opening its article.
     */
    private Map<String, Object> appWords(Request r) {
        final Map<String, Integer> reads = new HashMap<String, Integer>();
        for (BackendState.User u : r.state().users.values()) {
            for (String id : u.readNews) {
                Integer n = reads.get(id);
                reads.put(id, n == null ? 1 : n + 1);
            }
        }
        List<String[]> byReads = new ArrayList<String[]>(news);
        Collections.sort(byReads, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return readsOf(reads, b[0]) - readsOf(reads, a[0]);
            }
        });
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        for (String[] n : byReads) {
            List<String> p = split(n[1]);
            if (hot.size() < APP_HOT_WORDS && !p.isEmpty()) {
                hot.add(BackendServer.map("text", p.get(0), "pr", APP_HOT_WORDS - hot.size()));
            }
        }
        List<Map<String, Object>> search = new ArrayList<Map<String, Object>>();
        for (String[] n : news) {
            search.add(BackendServer.map("text", n[1], "url", articleUrl(r, n[0]), "pr", 0));
        }
        StringBuilder ids = new StringBuilder();
        for (String[] n : news) {
            ids.append(n[0]).append(',');
        }
        return BackendServer.map("appHotWordsVersion", "v" + Integer.toHexString(ids.toString().hashCode()),
                "appHotWords", hot, "appSearchWords", search);
    }

    private static int readsOf(Map<String, Integer> reads, String newsId) {
        Integer n = reads.get(newsId);
        return n == null ? 0 : n;
    }

    /** Whether a search for the text finds news (search.html). */
    private boolean matches(String q) {
        for (String[] n : news) {
            if (found(n, q)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the news item's title or summary holds the text (ignoring case). */
    private static boolean found(String[] n, String q) {
        String lq = q.toLowerCase();
        return n[1].toLowerCase().contains(lq) || n[2].toLowerCase().contains(lq);
    }

    /** The reward status of the current hour for the SDK user id. */
    private static Map<String, Object> reward(SearchState st, String user) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int made = madeThisHour(st.searches.get(user));
        int remain = NO_USER.equals(user) ? 0 : Math.max(0, REWARD_TIMES - made);
        String text;
        if (NO_USER.equals(user)) {
            text = "登录后搜索可得奖励";
        } else if (remain > 0) {
            text = "本小时已搜索" + made + "次，再搜索" + remain + "次可得奖励";
        } else {
            text = "本小时的搜索奖励已领完，已搜索" + made + "次";
        }
        return BackendServer.map("hour", hour, "rewardRemainTime", remain, "rewardText", text);
    }

    /** How many of the search times (null: none) fall in the current hour. */
    static int madeThisHour(List<Long> times) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        int made = 0;
        if (times != null) {
            for (Long t : times) {
                if (t >= now.getTimeInMillis()) {
                    made++;
                }
            }
        }
        return made;
    }

    /** The phrases of all titles, newest news first, each once. */
    private LinkedHashSet<String> phrases() {
        LinkedHashSet<String> all = new LinkedHashSet<String>();
        for (String[] n : news) {
            all.addAll(split(n[1]));
        }
        return all;
    }

    /** A title cut at its punctuation, keeping the parts of two characters or more. */
    static List<String> split(String title) {
        List<String> parts = new ArrayList<String>();
        for (String p : title.split("[，,：:、！!？?；;。\\s]+")) {
            if (p.length() >= 2) {
                parts.add(p);
            }
        }
        return parts;
    }

    private static String articleUrl(Request r, String newsId) {
        try {
            return r.baseUrl() + "news/article.html?newsId=" + URLEncoder.encode(newsId, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void load(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("channelId").getAsInt() != 0) {
                channels.add(c.get("channelName").getAsString());
            }
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            items.add(e.getAsJsonObject());
        }
        // postTime is "yyyy-MM-dd HH:mm", so its text sorts by time.
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("postTime").getAsString().compareTo(a.get("postTime").getAsString());
            }
        });
        for (JsonObject o : items) {
            news.add(new String[]{o.get("newsId").getAsString(), o.get("title").getAsString(),
                    o.get("summary").getAsString()});
        }
    }
}
