// Part of the backend replacement (see BackendServer): everything the stand-in server knows,
// in memory: users and their tokens, SMS codes, the wallets (coins; money and deposit in fen)
// with their history, check-ins, withdraw orders and red-packet cards. Handlers run one at a
// time (BackendServer synchronises on this object).
package com.lordarex.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendState {

    /** A user with its wallet. Money and deposit are in fen. */
    public static class User {
        public long uid;
        public String token;
        public String nickname;
        public char gender = 'M';
        public String header;
        public String phone;
        public String wxOpenid;
        public String qqOpenid;
        public String channel;
        public String mipushRegId;
        public boolean deviceBound;
        public String bdpushUserId;
        public String bdpushChannelId;
        /** uid of the user who invited this one, or 0. */
        public long inviter;
        public long createdOn;
        public int coins;
        public int money;
        public int deposit;
        /** Fresh red packet still to be grabbed, in fen. */
        public int freshRedpaper;
        /** Coins this user earned for its inviter (TRIBUTE_PERCENT of its coin income). */
        public int coinsForInviter;
        public final List<Entry> coinsHistory = new ArrayList<Entry>();
        public final List<Entry> moneyHistory = new ArrayList<Entry>();
        public final List<Entry> depositHistory = new ArrayList<Entry>();
        /** Days (since the epoch, local time) the user checked in on, in order. */
        public final List<Long> checkinDays = new ArrayList<Long>();
        public long lastCheckinTime;
        /** The phone the Alipay mission was last checked with, and whether it was sent to register. */
        public String alipayMissionPhone;
        public boolean alipayMissionRegistering;
        /** News items (newsId) this user was rewarded for reading, and for sharing. */
        public final java.util.Set<String> readNews = new java.util.HashSet<String>();
        public final java.util.Set<String> sharedNews = new java.util.HashSet<String>();
        /** Videos (ukey, the hash of the video file URL) this user was rewarded for watching. */
        public final java.util.Set<String> watchedVideos = new java.util.HashSet<String>();
    }

    /** One line of a coins, money or deposit history: the amount and why. */
    public static class Entry {
        public final int amount;
        public final String type;
        public final long createdOn;

        public Entry(int amount, String type, long createdOn) {
            this.amount = amount;
            this.type = type;
            this.createdOn = createdOn;
        }
    }

    /** A withdraw order: money in fen, from the money or the deposit balance. */
    public static class WithdrawOrder {
        public long woid;
        public long uid;
        public int money;
        /** "MONEY" or "DEPOSIT". */
        public String source;
        /** 0 Alipay, 4 WeChat. */
        public int paymentType;
        public String account;
        public String realname;
        public long createdOn;
    }

    /**
     * A red-packet card between an inviter and the invitee it brought: the invitee activates it
     * before activeDeadline; once active it can be grabbed from nextGrabTime on.
     */
    public static class Card {
        public long rcid;
        public long inviter;
        public long invitee;
        public int active;
        public long activeDeadline;
        public long activeTime;
        public int activeCoins;
        public int grabCount;
        public long nextGrabTime;
    }

    /** One grab from a card. */
    public static class Grab {
        public long rcid;
        public long uid;
        public int coins;
        public int money;
        public long createdOn;
    }

    /** A campaign shown in the app's activity list and start dialog. */
    public static class Activity {
        public long activityId;
        public String title;
        public String desc;
        public long startTime;
        public long endTime;
        public boolean showOnStart;
        public boolean shareable;
    }

    /** An SMS code sent to a phone. */
    public static class PhoneCode {
        public String code;
        public long sentOn;
        public long expiresOn;
    }

    private static final long DAY = 24L * 3600 * 1000;

    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;
    private long nextId = 1;

    public final Map<Long, User> users = new LinkedHashMap<Long, User>();
    public final Map<String, PhoneCode> phoneCodes = new HashMap<String, PhoneCode>();
    /** Captcha tokens handed out, with the text of each. */
    public final Map<String, String> captchas = new HashMap<String, String>();
    /** The captcha token last handed out for each phone. */
    public final Map<String, String> captchaTokens = new HashMap<String, String>();
    /** Phones that have solved a captcha and may request an SMS code. */
    public final Map<String, Boolean> captchaPassed = new HashMap<String, Boolean>();
    public final List<WithdrawOrder> withdrawOrders = new ArrayList<WithdrawOrder>();
    public final Map<Long, MissionRoutes.MissionState> missionStates = new HashMap<Long, MissionRoutes.MissionState>();
    public final List<Activity> activities = new ArrayList<Activity>();
    public final List<Card> cards = new ArrayList<Card>();
    public final List<Grab> grabs = new ArrayList<Grab>();
    /** Pre-grabbed card amounts waiting for their confirm, by uid + "/" + rcid (CardRoutes). */
    public final Map<String, CardRoutes.PendingGrab> pendingGrabs = new HashMap<String, CardRoutes.PendingGrab>();
    /** App-wall tasks the users claimed (CardRoutes). */
    public final List<CardRoutes.AppwallTask> appwallTasks = new ArrayList<CardRoutes.AppwallTask>();
    /** Percent of card grabs that also give money (CardRoutes pre-grab). */
    public int grabMoneyPercent = CardRoutes.GRAB_MONEY_PERCENT;
    /** Device risk reports (WalletRoutes "b.do"): uid, code (1000 emulator .. 1003 IMEI change), detail. */
    public final List<Object[]> deviceReports = new ArrayList<Object[]>();
    /** Advertisers' app tasks (apptask AppTask fields) offered in the header / share ad lists (AdsRoutes). */
    public final List<Map<String, Object>> adApps = new ArrayList<Map<String, Object>>();
    /** The search SDK server's searches and word counts (SearchRoutes). */
    public final SearchRoutes.SearchState search = new SearchRoutes.SearchState();
    /** The user last told to bind WeChat before a WeChat withdraw (2004), or 0: the next new WeChat login binds to it. */
    public long wxBindPendingUid;

    /** An inviter gets this share (percent) of the coins its invitees earn. */
    public static final int TRIBUTE_PERCENT = 10;
    public static final String TRIBUTE = "徒弟贡献";
    /**
     * A withdraw order is under review this long, then paid. 0: paid at once, since the app takes
     * only a paid answer (wostatus 2) to a withdraw as success (MartianWithdrawActivity).
     */
    public static final long WITHDRAW_REVIEW_MILLIS = 0L;
    /** An invitee has this long to activate its card, and gets these coins for it. */
    public static final long CARD_ACTIVE_MILLIS = 3 * DAY;
    public static final int CARD_ACTIVE_COINS = 100;

    /** Coins for each day of the 7-day check-in cycle; -1 is the cash gift of the last day. */
    public static final int[] CHECKIN_COINS = {10, 20, 30, 40, 50, 60, -1};
    /** The cash gift of the last check-in day lies between these (fen). */
    public static final int CHECKIN_CASH_MIN = 10;
    public static final int CHECKIN_CASH_MAX = 100;
    /** Every CHECKIN_BONUS_DAYS check-ins in all (the cumulative rule) pay CHECKIN_BONUS_COINS more. */
    public static final int CHECKIN_BONUS_DAYS = 10;
    public static final int CHECKIN_BONUS_COINS = 200;

    public BackendState() {
        long now = System.currentTimeMillis();
        Activity a = new Activity();
        a.activityId = nextId();
        a.title = "新用户红包";
        a.desc = "新用户登录即可领取现金红包";
        a.startTime = now - DAY;
        a.endTime = now + 30 * DAY;
        a.showOnStart = true;
        a.shareable = true;
        activities.add(a);
    }

    /** The user owning this uid/token pair, or null. */
    public User checkToken(String uid, String token) {
        if (uid == null || token == null) {
            return null;
        }
        long id;
        try {
            id = Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        User u = users.get(id);
        return u != null && token.equals(u.token) ? u : null;
    }

    /** A new user with a fresh uid and token. */
    public User newUser(String nickname) {
        User u = new User();
        u.uid = nextUid++;
        u.token = newToken();
        u.nickname = nickname;
        u.createdOn = System.currentTimeMillis();
        u.freshRedpaper = MissionRoutes.FRESH_REDPAPER_MONEY;
        users.put(u.uid, u);
        return u;
    }

    public User user(long uid) {
        return users.get(uid);
    }

    public User findByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User findByWx(String openid) {
        for (User u : users.values()) {
            if (openid != null && openid.equals(u.wxOpenid)) {
                return u;
            }
        }
        return null;
    }

    /** A new random token. */
    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** A random number of the given number of digits, as a string. */
    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    public int randomInt(int bound) {
        return random.nextInt(bound);
    }

    /** A fresh id for orders, cards and the like. */
    public long nextId() {
        return nextId++;
    }

    /** Credits (or, negative, debits) coins; the inviter gets its share of coins earned. */
    public void addCoins(User u, int coins, String type) {
        u.coins += coins;
        u.coinsHistory.add(0, new Entry(coins, type, System.currentTimeMillis()));
        User inviter = users.get(u.inviter);
        int tribute = coins * TRIBUTE_PERCENT / 100;
        if (inviter != null && tribute > 0 && !TRIBUTE.equals(type)) {
            u.coinsForInviter += tribute;
            inviter.coins += tribute;
            inviter.coinsHistory.add(0, new Entry(tribute, TRIBUTE, System.currentTimeMillis()));
        }
    }

    public void addMoney(User u, int money, String type) {
        u.money += money;
        u.moneyHistory.add(0, new Entry(money, type, System.currentTimeMillis()));
    }

    public void addDeposit(User u, int deposit, String type) {
        u.deposit += deposit;
        u.depositHistory.add(0, new Entry(deposit, type, System.currentTimeMillis()));
    }

    /** Days since the epoch in this server's time zone. */
    public static long dayOf(long time) {
        return (time + java.util.TimeZone.getDefault().getOffset(time)) / DAY;
    }

    /**
     * Check-in days in a row ending today or yesterday (0 when the run is broken), counted within
     * the 7-day cycle: a run that completed a cycle before today starts over.
     */
    public int checkinRun(User u) {
        long today = dayOf(System.currentTimeMillis());
        int run = 0;
        long expect = today;
        for (int i = u.checkinDays.size() - 1; i >= 0; i--) {
            long d = u.checkinDays.get(i);
            if (d == expect || (run == 0 && d == today - 1)) {
                run++;
                expect = d - 1;
            } else {
                break;
            }
        }
        boolean today0 = checkedInToday(u);
        if (run == 0) {
            return 0;
        }
        int inCycle = run % CHECKIN_COINS.length;
        if (inCycle == 0) {
            // a full cycle: shown as complete on its last day, over from the day after
            return today0 ? CHECKIN_COINS.length : 0;
        }
        return inCycle;
    }

    public boolean checkedInToday(User u) {
        return !u.checkinDays.isEmpty()
                && u.checkinDays.get(u.checkinDays.size() - 1) == dayOf(System.currentTimeMillis());
    }

    /** The check-in state as the app's CheckinInfo reads it. */
    public Map<String, Object> checkinInfo(User u) {
        boolean today = checkedInToday(u);
        int days = checkinRun(u);
        List<Integer> coins = new ArrayList<Integer>();
        for (int c : CHECKIN_COINS) {
            coins.add(c);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("totalDays", u.checkinDays.size());
        m.put("checkinDays", days);
        m.put("checkinTime", u.lastCheckinTime);
        m.put("checkinToday", today);
        m.put("coinsList", coins);
        m.put("nextCoins", CHECKIN_COINS[days % CHECKIN_COINS.length]);
        m.put("nextBonusDays", (u.checkinDays.size() / CHECKIN_BONUS_DAYS + 1) * CHECKIN_BONUS_DAYS);
        m.put("nextBonusCoins", CHECKIN_BONUS_COINS);
        return m;
    }

    /**
     * Checks the user in for today: the coins of the day's place in the cycle, or on the last
     * day a cash gift, and the cumulative bonus when the check-ins in all reach a multiple of
     * CHECKIN_BONUS_DAYS. Returns {coins, money} credited; null when already checked in today.
     */
    public int[] checkin(User u) {
        if (checkedInToday(u)) {
            return null;
        }
        int place = checkinRun(u);
        int day = CHECKIN_COINS[place];
        long now = System.currentTimeMillis();
        u.checkinDays.add(dayOf(now));
        u.lastCheckinTime = now;
        int bonus = u.checkinDays.size() % CHECKIN_BONUS_DAYS == 0 ? CHECKIN_BONUS_COINS : 0;
        if (bonus > 0) {
            addCoins(u, bonus, "累计签到奖励");
        }
        if (day == -1) {
            int money = CHECKIN_CASH_MIN + random.nextInt(CHECKIN_CASH_MAX - CHECKIN_CASH_MIN + 1);
            addDeposit(u, money, "签到现金礼包");
            return new int[] {bonus, money};
        }
        addCoins(u, day, "签到奖励");
        return new int[] {day + bonus, 0};
    }

    /** The user gets this inviter (already checked), and the pair a card to activate. */
    public void setInviter(User u, User inviter) {
        u.inviter = inviter.uid;
        long now = System.currentTimeMillis();
        Card c = new Card();
        c.rcid = nextId();
        c.inviter = inviter.uid;
        c.invitee = u.uid;
        c.activeDeadline = now + CARD_ACTIVE_MILLIS;
        c.activeCoins = CARD_ACTIVE_COINS;
        c.nextGrabTime = now;
        cards.add(c);
    }

    /** A withdraw order taken from the user's money or deposit balance (fen). */
    public WithdrawOrder withdraw(User u, String source, int money, int paymentType,
            String account, String realname) {
        if ("DEPOSIT".equals(source)) {
            addDeposit(u, -money, paymentType == 4 ? "提现到微信" : "提现到支付宝");
        } else {
            addMoney(u, -money, paymentType == 4 ? "提现到微信" : "提现到支付宝");
        }
        WithdrawOrder o = new WithdrawOrder();
        o.woid = nextId();
        o.uid = u.uid;
        o.money = money;
        o.source = source;
        o.paymentType = paymentType;
        o.account = account;
        o.realname = realname;
        o.createdOn = System.currentTimeMillis();
        withdrawOrders.add(0, o);
        return o;
    }

    /** 0 under review, then 2 paid once WITHDRAW_REVIEW_MILLIS have passed. */
    public int orderStatus(WithdrawOrder o) {
        return System.currentTimeMillis() - o.createdOn >= WITHDRAW_REVIEW_MILLIS ? 2 : 0;
    }

    /** Users whose inviter is this user. */
    public List<User> invitees(User u) {
        List<User> list = new ArrayList<User>();
        for (User x : users.values()) {
            if (x.inviter == u.uid) {
                list.add(x);
            }
        }
        return list;
    }

    /** The sum of the entries of a history made on or after the time, of one type or all (null). */
    public static int sum(List<Entry> history, long since, String type, boolean positiveOnly) {
        int total = 0;
        for (Entry e : history) {
            if (e.createdOn >= since && (type == null || type.equals(e.type))
                    && (!positiveOnly || e.amount > 0)) {
                total += e.amount;
            }
        }
        return total;
    }

    /** The start of today in this server's time zone. */
    public static long startOfToday() {
        long now = System.currentTimeMillis();
        return dayOf(now) * DAY - java.util.TimeZone.getDefault().getOffset(now);
    }
}
