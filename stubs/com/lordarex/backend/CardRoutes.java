// Part of the backend replacement (see BackendServer): red-packet cards. An inviter and each
// invitee it brought share a card (made when the invitee binds its inviter, BackendState
// setInviter); the card list (RedpaperCardList) and the recent grabs (RCGrabUserList).
// The invitee activates the card with coins; then either party grabs it once its next grab time
// (server clock) has come: a pre-grab tells the amount, the confirm credits it and moves the
// card's next grab time on. Also the app-wall tasks: a task offered on a card grab, claimed,
// listed, and done sub-task by sub-task (start, then finish, which credits the step's reward).
package com.lordarex.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardRoutes implements Routes {

    @Override
    public void register(BackendServer s) {
        // type 0: cards still to be activated; type 1 (or none): all the user's cards.
        s.onAuth("redpaper_cards.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                int type = r.intParam("type", 1);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (int i = st.cards.size() - 1; i >= 0; i--) {
                    BackendState.Card c = st.cards.get(i);
                    if ((c.inviter == u.uid || c.invitee == u.uid) && (type != 0 || c.active == 0)) {
                        list.add(card(st, c, u));
                    }
                }
                return BackendServer.map("redpaperCards", WalletRoutes.page(r, list, "pageSize"));
            }
        });
        s.on("rcgrab_users.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (int i = st.grabs.size() - 1; i >= 0; i--) {
                    BackendState.Grab g = st.grabs.get(i);
                    BackendState.User u = st.user(g.uid);
                    list.add(BackendServer.map("nickname", u == null ? "" : u.nickname,
                            "coins", g.coins, "money", g.money));
                }
                return BackendServer.map("rcGrabUsers", WalletRoutes.page(r, list, "pageSize"));
            }
        });
        s.onAuth("pre_grab_redpaper_card.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                BackendState.Card c = grabbable(st, u, r.longParam("rcid", 0));
                PendingGrab p = new PendingGrab();
                p.coins = GRAB_MIN_COINS + st.randomInt(GRAB_MAX_COINS - GRAB_MIN_COINS + 1);
                p.money = st.randomInt(100) < st.grabMoneyPercent ? 1 + st.randomInt(GRAB_MAX_MONEY) : 0;
                p.expiresOn = System.currentTimeMillis() + PENDING_GRAB_MILLIS;
                st.pendingGrabs.put(u.uid + "/" + c.rcid, p);
                return grabUser(st.user(other(c, u)), p.coins, p.money);
            }
        });
        // The grab itself: only once the card's next grab time has come on the server clock.
        s.onAuth("confirm_redpaper_card_grab.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                BackendState.Card c = grabbable(st, u, r.longParam("rcid", 0));
                long now = System.currentTimeMillis();
                PendingGrab p = st.pendingGrabs.remove(u.uid + "/" + c.rcid);
                if (p == null || p.expiresOn < now) {
                    p = new PendingGrab();
                    p.coins = GRAB_MIN_COINS + st.randomInt(GRAB_MAX_COINS - GRAB_MIN_COINS + 1);
                }
                st.addCoins(u, p.coins, "好友红包");
                if (p.money > 0) {
                    st.addDeposit(u, p.money, "好友红包");
                }
                BackendState.Grab g = new BackendState.Grab();
                g.rcid = c.rcid;
                g.uid = u.uid;
                g.coins = p.coins;
                g.money = p.money;
                g.createdOn = now;
                st.grabs.add(g);
                c.grabCount++;
                c.nextGrabTime = now + GRAB_INTERVAL_MILLIS;
                return grabUser(u, p.coins, p.money);
            }
        });
        // The invitee pays the card's coins to activate it, before its deadline.
        s.onAuth("active_redpaper_card.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                BackendState.Card c = ownCard(st, u, r.longParam("rcid", 0));
                long now = System.currentTimeMillis();
                if (c.active != 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "该红包卡已激活");
                }
                if (c.invitee != u.uid) {
                    throw new BackendError(BackendError.BAD_PARAMS, "请通知好友激活该红包卡");
                }
                if (c.activeDeadline < now) {
                    throw new BackendError(BackendError.BAD_PARAMS, "红包卡已过期");
                }
                if (u.coins < c.activeCoins) {
                    throw new BackendError(BackendError.BAD_PARAMS, "金币不足，无法激活");
                }
                st.addCoins(u, -c.activeCoins, "激活红包卡");
                c.active = 1;
                c.activeTime = now;
                c.nextGrabTime = now;
                return card(st, c, u);
            }
        });
        s.onAuth("grab_latest_redpaper_card_user.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.Card c = ownCard(st, r.user(), r.longParam("rcid", 0));
                for (int i = st.grabs.size() - 1; i >= 0; i--) {
                    BackendState.Grab g = st.grabs.get(i);
                    if (g.rcid == c.rcid) {
                        return grabUser(st.user(g.uid), g.coins, g.money);
                    }
                }
                return grabUser(null, 0, 0);
            }
        });

        // App-wall: an offer the user has not claimed yet.
        s.onAuth("fetch_appwall.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                for (Object[] offer : OFFERS) {
                    if (appwallTask(st, u, (Long) offer[0]) == null) {
                        return appwallJson(newTask(u, offer));
                    }
                }
                throw new BackendError(BackendError.BAD_PARAMS, "暂无可领取的任务");
            }
        });
        s.onAuth("claim_appwall.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                long awid = r.longParam("awid", 0);
                if (appwallTask(st, u, awid) != null) {
                    throw new BackendError(BackendError.BAD_PARAMS, "该任务已领取");
                }
                for (Object[] offer : OFFERS) {
                    if ((Long) offer[0] == awid) {
                        AppwallTask t = newTask(u, offer);
                        // The app already on the phone (or a web page) counts as the first step done.
                        if (r.boolParam("installed", false)) {
                            t.stepStatus[0] = "COMPLETED";
                            t.stepStatus[1] = "EXECUTABLE";
                        }
                        t.status = "DOING";
                        st.appwallTasks.add(t);
                        return appwallJson(t);
                    }
                }
                throw new BackendError(BackendError.BAD_PARAMS, "任务不存在");
            }
        });
        s.onAuth("get_appwall_list.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (int i = st.appwallTasks.size() - 1; i >= 0; i--) {
                    if (st.appwallTasks.get(i).uid == u.uid) {
                        list.add(appwallJson(st.appwallTasks.get(i)));
                    }
                }
                return BackendServer.map("appwallTasks", WalletRoutes.page(r, list, "pageSize"));
            }
        });
        s.onAuth("get_appwall.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return appwallJson(claimed(r));
            }
        });
        s.onAuth("start_current_sub_task.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                AppwallTask t = claimed(r);
                int step = t.currentStep();
                if (step < 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "任务已完成");
                }
                t.stepStartedOn[step] = System.currentTimeMillis();
                return BackendServer.map("awid", t.awid);
            }
        });
        s.onAuth("finish_next_sub_task.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                BackendState.User u = r.user();
                AppwallTask t = claimed(r);
                int step = t.currentStep();
                if (step < 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "任务已完成");
                }
                if (t.stepStartedOn[step] == 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "请先开始任务");
                }
                t.stepStatus[step] = "COMPLETED";
                int coins = ((Integer[]) t.offer[STEP_COINS])[step];
                int money = ((Integer[]) t.offer[STEP_MONEY])[step];
                if (coins > 0) {
                    st.addCoins(u, coins, "试玩任务");
                }
                if (money > 0) {
                    st.addMoney(u, money, "试玩任务");
                }
                if (step + 1 < t.stepStatus.length) {
                    t.stepStatus[step + 1] = "EXECUTABLE";
                } else {
                    t.status = "COMPLETED";
                }
                return BackendServer.map("coins", coins, "money", money);
            }
        });
    }

    /** The card as RedpaperCard reads it, showing the other party to the viewer. */
    static Map<String, Object> card(BackendState st, BackendState.Card c, BackendState.User viewer) {
        BackendState.User other = st.user(c.inviter == viewer.uid ? c.invitee : c.inviter);
        long now = System.currentTimeMillis();
        return BackendServer.map("rcid", c.rcid, "inviter", c.inviter, "invitee", c.invitee,
                "active", c.active, "activeDeadline", c.activeDeadline, "activeTime", c.activeTime,
                "activeCoins", c.activeCoins, "grabCount", c.grabCount,
                "grabLeftTime", Math.max(0, c.nextGrabTime - now), "nextGrabTime", c.nextGrabTime,
                "header", other == null ? null : other.header,
                "nickname", other == null ? "" : other.nickname);
    }

    /** Coins of one grab: GRAB_MIN_COINS to GRAB_MAX_COINS; money (fen) in GRAB_MONEY_PERCENT of grabs. */
    static final int GRAB_MIN_COINS = 10;
    static final int GRAB_MAX_COINS = 60;
    static final int GRAB_MONEY_PERCENT = 30;
    static final int GRAB_MAX_MONEY = 50;
    /** After a grab the card can be grabbed again this much later. */
    static final long GRAB_INTERVAL_MILLIS = 2 * 3600 * 1000L;
    /** A pre-grabbed amount holds this long; a later confirm draws a new one. */
    static final long PENDING_GRAB_MILLIS = 10 * 60 * 1000L;

    /** An amount told by the pre-grab, waiting for the confirm. */
    public static class PendingGrab {
        int coins;
        int money;
        long expiresOn;
    }

    static long other(BackendState.Card c, BackendState.User u) {
        return c.inviter == u.uid ? c.invitee : c.inviter;
    }

    /** The user's card (as inviter or invitee). */
    static BackendState.Card ownCard(BackendState st, BackendState.User u, long rcid) throws BackendError {
        for (BackendState.Card c : st.cards) {
            if (c.rcid == rcid && (c.inviter == u.uid || c.invitee == u.uid)) {
                return c;
            }
        }
        throw new BackendError(BackendError.BAD_PARAMS, "红包卡不存在");
    }

    /**
     * The user's active card whose next grab time has come. Code 1000 when the friend grabbed it
     * last, so it is not ready again yet.
     */
    static BackendState.Card grabbable(BackendState st, BackendState.User u, long rcid) throws BackendError {
        BackendState.Card c = ownCard(st, u, rcid);
        if (c.active == 0) {
            throw new BackendError(BackendError.BAD_PARAMS, "红包卡待激活");
        }
        if (c.nextGrabTime > System.currentTimeMillis()) {
            for (int i = st.grabs.size() - 1; i >= 0; i--) {
                BackendState.Grab g = st.grabs.get(i);
                if (g.rcid == c.rcid) {
                    if (g.uid != u.uid) {
                        throw new BackendError(1000, "红包被好友抢走了");
                    }
                    break;
                }
            }
            throw new BackendError(BackendError.BAD_PARAMS, "红包尚未准备好");
        }
        return c;
    }

    /** An RCGrabUser: who grabbed and what. */
    static Map<String, Object> grabUser(BackendState.User u, int coins, int money) {
        return BackendServer.map("nickname", u == null ? "" : u.nickname, "coins", coins,
                "money", money);
    }

    /** The app-wall offers: awid, app name, package, title, desc, step texts, step coins, step money. */
    static final int STEP_TEXTS = 5;
    static final int STEP_COINS = 6;
    static final int STEP_MONEY = 7;
    static final Object[][] OFFERS = {
            {1001L, "记账本", "com.example.notebook", "试玩记账本", "下载安装并试玩3分钟",
                    new String[] {"下载并安装", "打开试玩3分钟", "次日再次打开"},
                    new Integer[] {20, 50, 80}, new Integer[] {0, 0, 30}},
            {1002L, "天气通", "com.example.weather", "试玩天气通", "下载安装并查看一次天气",
                    new String[] {"下载并安装", "打开查看天气"},
                    new Integer[] {20, 60}, new Integer[] {0, 20}},
            {1003L, "读书汇", "com.example.reader", "试玩读书汇", "下载安装并阅读一章",
                    new String[] {"下载并安装", "打开阅读一章", "连续阅读3天"},
                    new Integer[] {20, 40, 100}, new Integer[] {0, 0, 50}},
    };

    /** A user's claimed app-wall task: one offer and the state of each of its steps. */
    public static class AppwallTask {
        long awid;
        long uid;
        Object[] offer;
        String status = "OFFERED";
        String[] stepStatus;
        long[] stepStartedOn;

        /** The EXECUTABLE step, or -1 when all are done. */
        int currentStep() {
            for (int i = 0; i < stepStatus.length; i++) {
                if ("EXECUTABLE".equals(stepStatus[i])) {
                    return i;
                }
            }
            return -1;
        }
    }

    static AppwallTask newTask(BackendState.User u, Object[] offer) {
        AppwallTask t = new AppwallTask();
        t.awid = (Long) offer[0];
        t.uid = u.uid;
        t.offer = offer;
        int steps = ((Object[]) offer[STEP_TEXTS]).length;
        t.stepStatus = new String[steps];
        t.stepStartedOn = new long[steps];
        for (int i = 0; i < steps; i++) {
            t.stepStatus[i] = i == 0 ? "EXECUTABLE" : "TODO";
        }
        return t;
    }

    static AppwallTask appwallTask(BackendState st, BackendState.User u, long awid) {
        for (AppwallTask t : st.appwallTasks) {
            if (t.uid == u.uid && t.awid == awid) {
                return t;
            }
        }
        return null;
    }

    static AppwallTask claimed(Request r) throws BackendError {
        AppwallTask t = appwallTask(r.state(), r.user(), r.longParam("awid", 0));
        if (t == null) {
            throw new BackendError(BackendError.BAD_PARAMS, "任务不存在");
        }
        return t;
    }

    /** The task as MartianAppwallTask reads it (money in fen). */
    static Map<String, Object> appwallJson(AppwallTask t) {
        Object[] o = t.offer;
        int coins = 0;
        int money = 0;
        List<Map<String, Object>> subTasks = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < t.stepStatus.length; i++) {
            int stepCoins = ((Integer[]) o[STEP_COINS])[i];
            int stepMoney = ((Integer[]) o[STEP_MONEY])[i];
            coins += stepCoins;
            money += stepMoney;
            subTasks.add(BackendServer.map("content", ((String[]) o[STEP_TEXTS])[i],
                    "status", t.stepStatus[i], "coins", stepCoins, "money", stepMoney));
        }
        String pkg = (String) o[2];
        return BackendServer.map("awid", t.awid, "title", o[3], "desc", o[4], "coins", coins,
                "money", money, "status", t.status, "isWebPage", false,
                "app", BackendServer.map("name", o[1], "packageName", pkg,
                        "iconUrl", "http://api.service.example/redpaper/appwall/" + pkg + ".png",
                        "downloadUrl", "http://api.service.example/redpaper/appwall/" + pkg + ".apk"),
                "subTasks", subTasks);
    }
}
