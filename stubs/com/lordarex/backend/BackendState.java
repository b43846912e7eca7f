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
        public String channel;
        public String mipushRegId;
        /** uid of the user who invited this one, or 0. */
        public long inviter;
        public long createdOn;
        public int coins;
        public int money;
        public int deposit;
        /** Fresh red packet still to be grabbed, in fen. */
        public int freshRedpaper;
        /** Coins earned by the user's invitees for the user. */
        public int inviteeCoins;
        public final List<Entry> coinsHistory = new ArrayList<Entry>();
        public final List<Entry> moneyHistory = new ArrayList<Entry>();
        public final List<Entry> depositHistory = new ArrayList<Entry>();
        /** Days (since the epoch, local time) the user checked in on, in order. */
        public final List<Long> checkinDays = new ArrayList<Long>();
        public long lastCheckinTime;
        /** The phone the Alipay mission was last checked with, and whether it was sent to register. */
        public String alipayMissionPhone;
        public boolean alipayMissionRegistering;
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

    /** A withdraw order: money in fen, to "weixin" or "alipay". */
    public static class WithdrawOrder {
        public long woid;
        public long uid;
        public int money;
        public String channel;
        public String account;
        /** 0 waiting, 1 paid, 2 refused. */
        public int status;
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

    private final SecureRandom random = new SecureRandom();
    private long nextUid = 100001;
    private long nextId = 1;

    public final Map<Long, User> users = new LinkedHashMap<Long, User>();
    public final Map<String, PhoneCode> phoneCodes = new HashMap<String, PhoneCode>();
    /** Captcha tokens handed out, with the text of each. */
    public final Map<String, String> captchas = new HashMap<String, String>();
    /** Phones that have solved a captcha and may request an SMS code. */
    public final Map<String, Boolean> captchaPassed = new HashMap<String, Boolean>();
    public final List<WithdrawOrder> withdrawOrders = new ArrayList<WithdrawOrder>();
    public final List<Activity> activities = new ArrayList<Activity>();

    /** Coins for each day of the 7-day check-in cycle; -1 is the cash gift of the last day. */
    public static final int[] CHECKIN_COINS = {10, 20, 30, 40, 50, 60, -1};
    /** The cash gift of the last check-in day lies between these (fen). */
    public static final int CHECKIN_CASH_MIN = 10;
    public static final int CHECKIN_CASH_MAX = 100;
    private static final long DAY = 24L * 3600 * 1000;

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

    public void addCoins(User u, int coins, String type) {
        u.coins += coins;
        u.coinsHistory.add(0, new Entry(coins, type, System.currentTimeMillis()));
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
        m.put("nextBonusDays", 0);
        m.put("nextBonusCoins", 0);
        return m;
    }

    /**
     * Checks the user in for today: the coins of the day's place in the cycle, or on the last
     * day a cash gift. Returns {coins, money} credited; null when already checked in today.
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
        if (day == -1) {
            int money = CHECKIN_CASH_MIN + random.nextInt(CHECKIN_CASH_MAX - CHECKIN_CASH_MIN + 1);
            addMoney(u, money, "签到现金礼包");
            return new int[] {0, money};
        }
        addCoins(u, day, "签到奖励");
        return new int[] {day, 0};
    }
}
