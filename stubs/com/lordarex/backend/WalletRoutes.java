// Part of the backend replacement (see BackendServer): the wallet side of the red-packet server:
// coin, money and deposit histories (HistoryCoinsList, HistoryMoneyList, HistoryDepositList),
// withdrawing money or deposit to WeChat or Alipay (RPWithdrawOrder) within the limits
// (WithdrawLimitation), the user's own and the public withdraw orders (RPWithdrawOrderList),
// the ranks (CoinsDetailList, MoneyDetailList, RCInviteeList), the exchange rate
// (MartianExchangeRecord), the show-wealth reward (WealthCoins) and the device risk report.
// Amounts of money are in fen.
package com.lordarex.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class WalletRoutes implements Routes {

    @Override
    public void register(BackendServer s) {
        s.onAuth("v2/get_history_coins_list.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return BackendServer.map("historyCoinsList",
                        history(r, r.user().coinsHistory, "coins", "coinsType"));
            }
        });
        s.onAuth("get_history_money_list.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return BackendServer.map("historyMoneyList",
                        history(r, r.user().moneyHistory, "money", "moneyType"));
            }
        });
        s.onAuth("get_history_deposit_list.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return BackendServer.map("historyDepositList",
                        history(r, r.user().depositHistory, "deposit", "depositType"));
            }
        });
        // Money to WeChat: needs the WeChat account bound (2004), the real name when asked for.
        s.onAuth("withdraw_weixin.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                int money = r.intParam("money", 0);
                String realname = r.param("realname");
                if (u.wxOpenid == null) {
                    throw needsWeixin(r.state(), u);
                }
                if (r.boolParam("check_realname", true) && (realname == null || realname.trim().isEmpty())) {
                    throw new BackendError(BackendError.BAD_PARAMS, "请填写真实姓名");
                }
                if (money <= 0) {
                    throw new BackendError(BackendError.BAD_PARAMS, "提现金额错误");
                }
                if (money > u.money) {
                    throw new BackendError(BackendError.BAD_PARAMS, "余额不足");
                }
                BackendState st = r.state();
                return order(st, st.withdraw(u, "MONEY", money, 4, u.wxOpenid, realname));
            }
        });
        // The limits of a source: type 0 the money, any other the deposit.
        s.onAuth("withdraw_limitation.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return limitation(r.state(), r.user(), r.intParam("type", 0) == 0 ? "MONEY" : "DEPOSIT");
            }
        });
        s.onAuth("withdraw_money_alipay.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return withdraw(r, "MONEY", 0);
            }
        });
        s.onAuth("deposit_withdraw_money_alipay.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return withdraw(r, "DEPOSIT", 0);
            }
        });
        s.onAuth("withdraw_deposit_weixin.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return withdraw(r, "DEPOSIT", 4);
            }
        });
        // The coins-to-money exchange rate (MartianExchangeRecord), with what the user's coins are worth.
        s.onAuth("get_exchange_record.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                int worth = (int) ((long) u.coins * EXCHANGE_MONEY / EXCHANGE_COINS);
                return BackendServer.map("rate", (double) EXCHANGE_MONEY / EXCHANGE_COINS,
                        "coins", EXCHANGE_COINS, "money", EXCHANGE_MONEY,
                        "tips", "你的" + u.coins + "金币约值" + yuan(worth) + "元，每天自动兑换为零钱");
            }
        });
        // Showing off the income poster: SHOW_WEALTH_COINS once a day, 0 after (WealthCoins).
        s.onAuth("show_wealth.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState.User u = r.user();
                int coins = 0;
                if (BackendState.sum(u.coinsHistory, BackendState.startOfToday(), SHOW_WEALTH, true) == 0) {
                    coins = SHOW_WEALTH_COINS;
                    r.state().addCoins(u, coins, SHOW_WEALTH);
                }
                return BackendServer.map("coins", coins);
            }
        });
        // The device risk report of WithdrawHelper.withdraw (BParams bt, extra): recorded, true.
        s.onAuth("b.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                int bt = r.intParam("bt", 0);
                if (bt < 1000 || bt > 1003) {
                    throw new BackendError(BackendError.BAD_PARAMS, "参数错误 bt");
                }
                r.state().deviceReports.add(new Object[] {r.user().uid, bt, r.param("extra", "")});
                return Boolean.TRUE;
            }
        });
        // With uid+token (rpcard MartianGetWithdrawOrdersParams, paseSize, type "MONEY"/"DEPOSIT"
        // or none): the user's own orders. Without (MartianGetAllWithdrawOrdersParams, pageSize,
        // type 0 money, 1 deposit, 2 the instant mission withdraws, as the tabs of
        // MoneyWithdrawRankListActivity name them; any other value all): everybody's, newest first.
        s.on("get_withdraw_orders.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                if (r.has("token")) {
                    BackendState.User u = r.user();
                    if (u == null) {
                        throw new BackendError(BackendError.NOT_LOGGED_IN, "请先登录");
                    }
                    String type = r.param("type");
                    for (BackendState.WithdrawOrder o : st.withdrawOrders) {
                        if (o.uid == u.uid && (type == null || type.equals(o.source))) {
                            list.add(order(st, o));
                        }
                    }
                    return BackendServer.map("withdrawOrders", page(r, list, "paseSize"));
                }
                int type = r.intParam("type", 0);
                String source = type == 0 ? "MONEY" : type == 1 ? "DEPOSIT" : type == 2 ? "MISSION" : null;
                for (BackendState.WithdrawOrder o : st.withdrawOrders) {
                    if (source == null || source.equals(o.source)) {
                        list.add(order(st, o));
                    }
                }
                return BackendServer.map("withdrawOrders", page(r, list, "pageSize"));
            }
        });
        // Today's coin income of every user, highest first.
        s.on("get_coins_rank.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                final long today = BackendState.startOfToday();
                List<BackendState.User> users = ranked(r.state(), new Rank() {
                    @Override
                    public int of(BackendState.User u) {
                        return BackendState.sum(u.coinsHistory, today, null, true);
                    }
                });
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (BackendState.User u : users) {
                    list.add(BackendServer.map("nickname", u.nickname, "header", u.header,
                            "coins", BackendState.sum(u.coinsHistory, today, null, true),
                            "inviteeBonusCoins",
                            BackendState.sum(u.coinsHistory, today, BackendState.TRIBUTE, true)));
                }
                return BackendServer.map("coinsDetailList", page(r, list, "pageSize"));
            }
        });
        // The money income of every user so far, highest first.
        s.on("get_money_rank.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                final BackendState st = r.state();
                List<BackendState.User> users = ranked(st, new Rank() {
                    @Override
                    public int of(BackendState.User u) {
                        return BackendState.sum(u.moneyHistory, 0, null, true);
                    }
                });
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (BackendState.User u : users) {
                    list.add(BackendServer.map("nickname", u.nickname, "header", u.header,
                            "money", BackendState.sum(u.moneyHistory, 0, null, true),
                            "numInvitees", st.invitees(u).size()));
                }
                return BackendServer.map("moneyDetailList", page(r, list, "pageSize"));
            }
        });
        // The user's invitees by the coins each earned for the user.
        s.onAuth("get_invitee_coins_rank.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                List<BackendState.User> invitees = r.state().invitees(r.user());
                Collections.sort(invitees, new Comparator<BackendState.User>() {
                    @Override
                    public int compare(BackendState.User a, BackendState.User b) {
                        return b.coinsForInviter - a.coinsForInviter;
                    }
                });
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (BackendState.User u : invitees) {
                    list.add(BackendServer.map("nickname", u.nickname, "header", u.header,
                            "coins", u.coinsForInviter));
                }
                return BackendServer.map("count", invitees.size(),
                        "rcInviteeList", page(r, list, "pageSize"));
            }
        });
    }

    /** Fixed amounts (fen) offered for the deposit; the money is withdrawn by typed amount. */
    static final int[] DEPOSIT_AMOUNTS = {100, 500, 1000, 5000};
    /** The least typed amount (fen) to Alipay and to WeChat. */
    static final int ALIPAY_MIN_MONEY = 100;
    static final int WXPAY_MIN_MONEY = 100;
    /** EXCHANGE_COINS coins are worth EXCHANGE_MONEY fen. */
    static final int EXCHANGE_COINS = 1000;
    static final int EXCHANGE_MONEY = 100;
    static final String SHOW_WEALTH = "炫耀收入";
    static final int SHOW_WEALTH_COINS = 10;

    /** 2004, and the user is the one the next new WeChat login binds to (AccountRoutes.wxLogin). */
    static BackendError needsWeixin(BackendState st, BackendState.User u) {
        st.wxBindPendingUid = u.uid;
        return new BackendError(BackendError.WITHDRAW_NEEDS_WX, "请先绑定微信");
    }

    /** The WithdrawLimitation of a source: amounts, rules, this month's total, the minimums. */
    static Map<String, Object> limitation(BackendState st, BackendState.User u, String source) {
        List<Integer> amounts = new ArrayList<Integer>();
        if ("DEPOSIT".equals(source)) {
            for (int a : DEPOSIT_AMOUNTS) {
                amounts.add(a);
            }
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(BackendState.startOfToday());
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int monthly = 0;
        for (BackendState.WithdrawOrder o : st.withdrawOrders) {
            if (o.uid == u.uid && source.equals(o.source) && o.createdOn >= c.getTimeInMillis()) {
                monthly += o.money;
            }
        }
        String rules = "DEPOSIT".equals(source) ? "储蓄罐可按固定金额提现到支付宝或微信"
                : "零钱满" + yuan(ALIPAY_MIN_MONEY) + "元可提现到支付宝，满" + yuan(WXPAY_MIN_MONEY)
                        + "元可提现到微信";
        return BackendServer.map("moneyList", amounts, "moneyRules", rules,
                "withdrawMoneyMonthly", monthly, "alipayMinMoney", ALIPAY_MIN_MONEY,
                "wxpayMinMoney", WXPAY_MIN_MONEY);
    }

    /**
     * Withdraws "money" (fen) from the source balance to Alipay (0: realname, account, phone) or
     * WeChat (4: the bound WeChat account, 2004 without one); the order as RPWithdrawOrder.
     */
    static Map<String, Object> withdraw(Request r, String source, int paymentType) throws BackendError {
        BackendState st = r.state();
        BackendState.User u = r.user();
        int money = r.intParam("money", 0);
        String realname = r.param("realname");
        String account;
        if (paymentType == 4) {
            if (u.wxOpenid == null) {
                throw needsWeixin(st, u);
            }
            account = u.wxOpenid;
        } else {
            account = r.requireParam("account");
            if (!AccountRoutes.isValidPhone(r.param("phone"))) {
                throw new BackendError(BackendError.BAD_PARAMS, "错误的手机号格式");
            }
        }
        if (realname == null || realname.trim().isEmpty()) {
            throw new BackendError(BackendError.BAD_PARAMS, "请填写真实姓名");
        }
        if (money <= 0) {
            throw new BackendError(BackendError.BAD_PARAMS, "提现金额错误");
        }
        if ("DEPOSIT".equals(source)) {
            boolean offered = false;
            for (int a : DEPOSIT_AMOUNTS) {
                offered |= a == money;
            }
            if (!offered) {
                throw new BackendError(BackendError.BAD_PARAMS, "提现金额错误");
            }
        } else {
            int min = paymentType == 4 ? WXPAY_MIN_MONEY : ALIPAY_MIN_MONEY;
            if (money < min) {
                throw new BackendError(BackendError.BAD_PARAMS, "提现金额不低于" + yuan(min) + "元");
            }
        }
        if (money > ("DEPOSIT".equals(source) ? u.deposit : u.money)) {
            throw new BackendError(BackendError.BAD_PARAMS, "余额不足");
        }
        return order(st, st.withdraw(u, source, money, paymentType, account, realname.trim()));
    }

    /** Fen as yuan, e.g. 150 -> "1.50". */
    static String yuan(int fen) {
        return String.format(java.util.Locale.US, "%d.%02d", fen / 100, fen % 100);
    }

    interface Rank {
        int of(BackendState.User u);
    }

    /** Users with a positive value, highest first. */
    static List<BackendState.User> ranked(BackendState st, final Rank rank) {
        List<BackendState.User> list = new ArrayList<BackendState.User>();
        for (BackendState.User u : st.users.values()) {
            if (rank.of(u) > 0) {
                list.add(u);
            }
        }
        Collections.sort(list, new Comparator<BackendState.User>() {
            @Override
            public int compare(BackendState.User a, BackendState.User b) {
                return rank.of(b) - rank.of(a);
            }
        });
        return list;
    }

    /** A history page, newest first, as {amountKey, createdOn, typeKey} rows. */
    static List<Map<String, Object>> history(Request r, List<BackendState.Entry> entries,
            String amountKey, String typeKey) throws BackendError {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (BackendState.Entry e : entries) {
            list.add(BackendServer.map(amountKey, e.amount, "createdOn", e.createdOn, typeKey, e.type));
        }
        return page(r, list, "paseSize");
    }

    /** The order as RPWithdrawOrder reads it. */
    static Map<String, Object> order(BackendState st, BackendState.WithdrawOrder o) {
        BackendState.User u = st.user(o.uid);
        return BackendServer.map("money", o.money, "createdOn", o.createdOn,
                "wostatus", st.orderStatus(o), "womsg", "", "paymentType", o.paymentType,
                "nickname", u == null ? "" : u.nickname);
    }

    /** The page "page" of the list, of the size named by sizeKey (10 when absent). */
    static <T> List<T> page(Request r, List<T> list, String sizeKey) throws BackendError {
        int page = Math.max(0, r.intParam("page", 0));
        int size = Math.max(0, r.intParam(sizeKey, 10));
        int from = Math.min(list.size(), page * size);
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
