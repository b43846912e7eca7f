// Part of the backend replacement (see BackendServer): the mission side of the red-packet server.
// The check-in state (the 7-day cycle of BackendState), the new user's red packet and its
// double-coins news / video tasks, the WeChat withdraw mission ("init mission": levels of money,
// each unlocked by a url mission and a search mission), the Alipay mission withdraw, the user's
// inviter (master), and the pages the mission center opens (app walls, the earning guide).
// checkin.do, bind_inviter.do and check_alipay_mission_user.do are answered by AccountRoutes.
package com.lordarex.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MissionRoutes implements Routes {

    /** The new user's red packet (fen, to the deposit) and the coins that come with it. */
    static final int FRESH_REDPAPER_MONEY = 100;
    static final int FRESH_REDPAPER_COINS = 100;
    /** How long the double-coins tasks last once started. */
    static final long FRESH_NEWS_READING_TIME = 5L * 24 * 3600 * 1000;
    static final long FRESH_VIDEO_WATCHING_TIME = 7L * 24 * 3600 * 1000;
    /** The money of each level of the withdraw mission (fen). */
    static final int[] INIT_MISSION_MONEY = {30, 50, 100};
    /** Seconds a url mission page must stay open (the app adds its own margin). */
    static final int URL_MISSION_WAIT_SECONDS = 10;
    static final int URL_MISSION_PAGES = 3;
    /** The deposit red packet of sharing the first withdraw lies between these (fen). */
    static final int FRESH_DEPOSIT_MIN = 100;
    static final int FRESH_DEPOSIT_MAX = 500;
    /** What the Alipay mission pays (fen). */
    static final int ALIPAY_MISSION_MONEY = 200;

    /** A user's progress in the missions of this file. */
    public static class MissionState {
        public long freshNewsReadingEnd;
        public long freshVideoWatchingEnd;
        /** Levels of the withdraw mission withdrawn so far, and the day of the last one. */
        public int initMissionLevel;
        public long initMissionWithdrawnDay = -1;
        public long urlMissionBegin;
        public boolean urlMissionDone;
        public long searchMissionBegin;
        public boolean searchMissionDone;
        /** Set by the first withdraw: sharing it may claim a deposit red packet, once. */
        public boolean freshDepositDue;
        public boolean alipayMissionWithdrawn;
    }

    static MissionState state(Request r) {
        BackendState st = r.state();
        MissionState m = st.missionStates.get(r.user().uid);
        if (m == null) {
            m = new MissionState();
            st.missionStates.put(r.user().uid, m);
        }
        return m;
    }

    @Override
    public void register(BackendServer s) {
        s.onAuth("get_checkin_info.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return r.state().checkinInfo(r.user());
            }
        });
        s.onAuth("grab_fresh_redpaper.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                if (u.freshRedpaper <= 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "新手红包已领取");
                }
                int money = u.freshRedpaper;
                u.freshRedpaper = 0;
                r.state().addDeposit(u, money, "新手红包");
                r.state().addCoins(u, FRESH_REDPAPER_COINS, "新手红包");
                return BackendServer.map("money", money, "coins", FRESH_REDPAPER_COINS);
            }
        });
        s.onAuth("get_fresh_task_info.do", new Handler() {
            @Override
            public Object handle(Request r) {
                MissionState m = state(r);
                return BackendServer.map("newsReadingLeftTime", leftTime(m.freshNewsReadingEnd),
                        "videoWatchingLeftTime", leftTime(m.freshVideoWatchingEnd));
            }
        });
        s.onAuth("start_fresh_news_reading.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                MissionState m = state(r);
                m.freshNewsReadingEnd = start(m.freshNewsReadingEnd, FRESH_NEWS_READING_TIME);
                return BackendServer.map("leftTime", leftTime(m.freshNewsReadingEnd));
            }
        });
        s.onAuth("start_fresh_video_watching.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                MissionState m = state(r);
                m.freshVideoWatchingEnd = start(m.freshVideoWatchingEnd, FRESH_VIDEO_WATCHING_TIME);
                return BackendServer.map("leftTime", leftTime(m.freshVideoWatchingEnd));
            }
        });

        // The WeChat withdraw mission.
        s.onAuth("init_mission.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return missionList(r, state(r));
            }
        });
        // Also asked logged out (MainActivity sends no uid/token then): the first level's money.
        s.on("get_init_mission_money.do", new Handler() {
            @Override
            public Object handle(Request r) {
                MissionState m = r.user() == null ? new MissionState() : state(r);
                boolean open = m.initMissionLevel < INIT_MISSION_MONEY.length && !withdrawnToday(m);
                return BackendServer.map("money", open ? INIT_MISSION_MONEY[m.initMissionLevel] : 0,
                        "level", m.initMissionLevel);
            }
        });
        s.onAuth("begin_url_mission.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                MissionState m = state(r);
                checkUrlHash(r);
                m.urlMissionBegin = System.currentTimeMillis();
                return URL_MISSION_WAIT_SECONDS;
            }
        });
        s.onAuth("finish_url_mission.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                MissionState m = state(r);
                checkUrlHash(r);
                if (m.urlMissionBegin == 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "任务未开始");
                }
                if (System.currentTimeMillis() - m.urlMissionBegin < URL_MISSION_WAIT_SECONDS * 1000L) {
                    throw new BackendError(BackendError.BAD_PARAMS, "浏览时间不足");
                }
                m.urlMissionBegin = 0;
                m.urlMissionDone = true;
                return urlMission(r, m);
            }
        });
        s.onAuth("begin_search_mission.do", new Handler() {
            @Override
            public Object handle(Request r) {
                MissionState m = state(r);
                m.searchMissionBegin = System.currentTimeMillis();
                return m.searchMissionBegin;
            }
        });
        s.onAuth("end_search_mission.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                MissionState m = state(r);
                if (m.searchMissionBegin == 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "任务未开始");
                }
                if (!searchedSince(r, m.searchMissionBegin)) {
                    throw new BackendError(BackendError.BAD_PARAMS, "还没有搜索，请搜索一次感兴趣的内容再返回");
                }
                m.searchMissionBegin = 0;
                m.searchMissionDone = true;
                return searchMission(m);
            }
        });
        s.onAuth("finish_init_mission.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                String realname = r.requireParam("realname").trim();
                if (realname.isEmpty()) {
                    throw new BackendError(BackendError.BAD_PARAMS, "姓名不能为空");
                }
                MissionState m = state(r);
                if (initMissionStatus(m) != 1) {
                    throw new BackendError(BackendError.BAD_PARAMS, "请先完成任务");
                }
                int level = m.initMissionLevel;
                int money = INIT_MISSION_MONEY[level];
                BackendState.WithdrawOrder o = new BackendState.WithdrawOrder();
                o.woid = r.state().nextId();
                o.uid = r.user().uid;
                o.money = money;
                o.source = "MISSION";
                o.paymentType = 4;
                o.account = r.user().wxOpenid;
                o.realname = realname;
                o.createdOn = System.currentTimeMillis();
                r.state().withdrawOrders.add(0, o);
                m.initMissionLevel++;
                m.initMissionWithdrawnDay = BackendState.dayOf(o.createdOn);
                m.urlMissionDone = false;
                m.searchMissionDone = false;
                if (level == 0) {
                    m.freshDepositDue = true;
                }
                return BackendServer.map("money", money, "level", level);
            }
        });
        s.onAuth("grab_fresh_deposit_redpaper.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                MissionState m = state(r);
                if (!m.freshDepositDue) {
                    throw new BackendError(BackendError.BAD_PARAMS, "没有可领取的红包");
                }
                m.freshDepositDue = false;
                int money = FRESH_DEPOSIT_MIN
                        + r.state().randomInt(FRESH_DEPOSIT_MAX - FRESH_DEPOSIT_MIN + 1);
                r.state().addDeposit(r.user(), money, "提现分享红包");
                return BackendServer.map("money", money, "coins", 0);
            }
        });
        // The pages of the url mission.
        s.on("mission_page.html", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return page("任务页面 " + r.intParam("n", 1), "浏览本页" + URL_MISSION_WAIT_SECONDS
                        + "秒后返回即可完成任务");
            }
        });

        // The Alipay mission: AccountRoutes checks the phone first.
        s.onAuth("withdraw_alipay_mission_money.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                String phone = r.requireParam("phone");
                String realname = r.requireParam("realname").trim();
                MissionState m = state(r);
                if (m.alipayMissionWithdrawn || alipayMissionPaid(r.state(), phone)) {
                    throw new BackendError(BackendError.BAD_PARAMS, "已经提现过了");
                }
                if (!phone.equals(u.alipayMissionPhone) || !u.alipayMissionRegistering) {
                    throw new BackendError(BackendError.BAD_PARAMS, "请先用该手机号注册支付宝");
                }
                if (realname.isEmpty()) {
                    throw new BackendError(BackendError.BAD_PARAMS, "姓名不能为空");
                }
                m.alipayMissionWithdrawn = true;
                BackendState.WithdrawOrder o = new BackendState.WithdrawOrder();
                o.woid = r.state().nextId();
                o.uid = u.uid;
                o.money = ALIPAY_MISSION_MONEY;
                o.source = "MISSION";
                o.paymentType = 0;
                o.account = phone;
                o.realname = realname;
                o.createdOn = System.currentTimeMillis();
                r.state().withdrawOrders.add(0, o);
                return ALIPAY_MISSION_MONEY;
            }
        });

        // The user's inviter; 3001 when there is none.
        s.onAuth("get_inviter.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User inviter = r.user().inviter == 0 ? null
                        : r.state().user(r.user().inviter);
                if (inviter == null) {
                    throw new BackendError(BackendError.NO_INVITER, "还没有师傅");
                }
                return BackendServer.map("uid", inviter.uid, "nickname", inviter.nickname,
                        "header", inviter.header, "gender", String.valueOf(inviter.gender));
            }
        });

        // The pages the mission center opens in a web view.
        s.onAuth("playmy_appwall.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return page("玩应用赚金币", "试玩下面的应用，完成任务即可获得金币奖励。用户 " + r.user().uid);
            }
        });
        s.onAuth("playxian_appwall.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return page("玩游戏赚金币", "试玩下面的游戏，完成任务即可获得金币奖励。用户 " + r.user().uid);
            }
        });
        s.on("earn_help.html", new Handler() {
            @Override
            public Object handle(Request r) {
                return page("赚钱攻略", "签到、阅读资讯、观看视频、邀请好友都可以赚金币，金币每天自动兑换成零钱。");
            }
        });
        s.on("alipay_redpaper.html", new Handler() {
            @Override
            public Object handle(Request r) {
                return page("领支付宝红包", "首次在支付宝手机客户端注册或登录的用户可以领取现金红包。");
            }
        });
    }

    /** Whether the user made a search (SearchRoutes, by the SDK user id: the uid) since the time. */
    static boolean searchedSince(Request r, long since) {
        List<Long> times = r.state().search.searches.get(String.valueOf(r.user().uid));
        return times != null && !times.isEmpty() && times.get(times.size() - 1) >= since;
    }

    /** Whether the Alipay mission already paid to this phone. */
    static boolean alipayMissionPaid(BackendState st, String phone) {
        for (BackendState.WithdrawOrder o : st.withdrawOrders) {
            if ("MISSION".equals(o.source) && o.paymentType == 0 && phone.equals(o.account)) {
                return true;
            }
        }
        return false;
    }

    /** null while the task was never started, else the ms left (0 or less once over). */
    static Long leftTime(long end) {
        return end == 0 ? null : end - System.currentTimeMillis();
    }

    /** Starts a double-coins task; a task running or over cannot be started again. */
    static long start(long end, long duration) throws BackendError {
        if (end != 0) {
            throw new BackendError(BackendError.BAD_PARAMS, "双倍奖励特权已领取");
        }
        return System.currentTimeMillis() + duration;
    }

    static boolean withdrawnToday(MissionState m) {
        return m.initMissionWithdrawnDay == BackendState.dayOf(System.currentTimeMillis());
    }

    /** -1 all levels withdrawn, 0 missions to do, 1 ready to withdraw, 2 withdrawn today. */
    static int initMissionStatus(MissionState m) {
        if (withdrawnToday(m)) {
            return 2;
        }
        if (m.initMissionLevel >= INIT_MISSION_MONEY.length) {
            return -1;
        }
        return m.urlMissionDone && m.searchMissionDone ? 1 : 0;
    }

    static Map<String, Object> missionList(Request r, MissionState m) {
        int status = initMissionStatus(m);
        int level = status == 2 ? m.initMissionLevel - 1 : Math.min(m.initMissionLevel,
                INIT_MISSION_MONEY.length - 1);
        List<Object> missions = new ArrayList<Object>();
        missions.add(urlMission(r, m));
        missions.add(searchMission(m));
        List<Integer> moneyList = new ArrayList<Integer>();
        for (int money : INIT_MISSION_MONEY) {
            moneyList.add(money);
        }
        return BackendServer.map("withdrawMission", BackendServer.map("wmid", level + 1,
                        "money", INIT_MISSION_MONEY[level], "status", status,
                        "posterUrl", MediaRoutes.imageUrl(r, 720, 1280, "d84315"),
                        "behaviorMissions", missions),
                "moneyList", moneyList, "level", m.initMissionLevel);
    }

    /** The url mission: its pages, the first one being the one the app's hash names. */
    static Map<String, Object> urlMission(Request r, MissionState m) {
        List<String> urls = new ArrayList<String>();
        for (int i = 1; i <= URL_MISSION_PAGES; i++) {
            urls.add(r.baseUrl() + "redpaper/mission_page.html?n=" + i);
        }
        return BackendServer.map("type", 2, "title", "浏览活动页面", "status", m.urlMissionDone ? 1 : 0,
                "desc", "打开活动页面浏览" + URL_MISSION_WAIT_SECONDS + "秒以上再返回",
                "progress", m.urlMissionDone ? "1/1" : "0/1", "urls", urls);
    }

    static Map<String, Object> searchMission(MissionState m) {
        return BackendServer.map("type", 3, "title", "搜索一次新闻", "status", m.searchMissionDone ? 1 : 0,
                "desc", "用新闻搜索搜索一次感兴趣的内容再返回",
                "progress", m.searchMissionDone ? "1/1" : "0/1");
    }

    /** The hash is the MD5 (hex) of the uid followed by the first page of the url mission. */
    static void checkUrlHash(Request r) throws BackendError {
        String first = r.baseUrl() + "redpaper/mission_page.html?n=1";
        String hash = r.requireParam("hash");
        if (!hash.equalsIgnoreCase(md5(r.user().uid + first))) {
            throw new BackendError(BackendError.BAD_PARAMS, "任务校验失败");
        }
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5")
                    .digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : d) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static BackendServer.Raw page(String title, String text) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
