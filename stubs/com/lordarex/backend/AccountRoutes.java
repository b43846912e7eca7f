// Part of the backend replacement (see BackendServer): the account side of the red-packet server,
// for the requests whose params and response classes the app has: WeChat login / register /
// bind (answering MartianRPUser), binding an inviter (InviterBonus), the push token
// (MartianMiPushToken), check-in (CheckinResult),
// the Alipay mission user check (a bare Integer) and the campaign list (RPActivityList).
// WeChat has no server here to exchange the app's wx_code with, so the code itself stands for the
// WeChat account: the same code is the same WeChat user.
package com.lordarex.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountRoutes implements Routes {

    /** What binding an inviter gives the new apprentice. */
    static final int INVITER_BONUS_COINS = 50;
    static final int INVITER_BONUS_MONEY = 10;

    @Override
    public void register(BackendServer s) {
        // WeChat login (no phone) or binding WeChat to a phone after code 2008.
        s.on("wx_register_channel.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return wxLogin(r.state(), r.requireParam("wx_code"), r.param("phone"), 0);
            }
        });
        // Register (or log in) by WeChat, optionally with a phone.
        s.on("wx_register.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return wxLogin(r.state(), r.requireParam("wx_code"), r.param("phone"), 0);
            }
        });
        // Register (or log in) by WeChat with the uid of the inviter.
        s.on("invite_wx_register.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return wxLogin(r.state(), r.requireParam("wx_code"), null, r.longParam("inviter", 0));
            }
        });
        s.onAuth("bind_inviter.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return bindInviter(r.state(), r.user(), r.requireParam("inviteCode"));
            }
        });
        // The Xiaomi push registration id of the user's device (MartianMiPushToken).
        s.onAuth("bind_mipush.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                r.user().mipushRegId = r.requireParam("regId");
                return BackendServer.map("uid", r.user().uid, "regId", r.user().mipushRegId);
            }
        });
        // Binds the device to the account once; a second bind is also a success.
        s.onAuth("bind_user_device.do", new Handler() {
            @Override
            public Object handle(Request r) {
                r.user().deviceBound = true;
                return Boolean.TRUE;
            }
        });
        s.onAuth("bind_bdpush.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                r.user().bdpushUserId = r.requireParam("userId");
                r.user().bdpushChannelId = r.requireParam("channelId");
                return BackendServer.map("userId", r.user().bdpushUserId, "channelId", r.user().bdpushChannelId);
            }
        });
        s.onAuth("checkin.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                BackendState st = r.state();
                int[] got = st.checkin(r.user());
                if (got == null) {
                    throw new BackendError(BackendError.BAD_PARAMS, "今日已签到");
                }
                return BackendServer.map("coins", got[0], "money", got[1],
                        "checkinInfo", st.checkinInfo(r.user()));
            }
        });
        s.onAuth("check_alipay_mission_user.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return checkAlipayMissionUser(r.state(), r.user(), r.requireParam("phone"),
                        r.intParam("isInstalled", 0));
            }
        });
        s.on("get_activity_list.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return BackendServer.map("activityList", activityList(r));
            }
        });
        // The page a campaign opens.
        s.on("activity.html", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                long id = r.longParam("activityId", 0);
                for (BackendState.Activity a : r.state().activities) {
                    if (a.activityId == id) {
                        String html = "<html><head><meta charset=\"utf-8\"><title>" + a.title
                                + "</title></head><body><h1>" + a.title + "</h1><p>" + a.desc
                                + "</p></body></html>";
                        return new BackendServer.Raw("text/html; charset=utf-8",
                                html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    }
                }
                throw new BackendError(BackendError.BAD_PARAMS, "活动不存在");
            }
        });
    }

    /**
     * The user of this WeChat account, created when new. With a phone, WeChat is bound to the
     * phone's user (created when new); a WeChat account bound to another phone, or a phone bound
     * to another WeChat account, gives 2009. A new user gets the inviter when it names another
     * existing user.
     */
    static Map<String, Object> wxLogin(BackendState st, String wxCode, String phone, long inviter)
            throws BackendError {
        BackendState.User wx = st.findByWx(wxCode);
        BackendState.User u = wx;
        if (phone != null && phone.length() > 0) {
            if (!isValidPhone(phone)) {
                throw new BackendError(BackendError.BAD_PARAMS, "错误的手机号格式");
            }
            BackendState.User byPhone = st.findByPhone(phone);
            if (wx != null && wx.phone != null && !wx.phone.equals(phone)) {
                throw new BackendError(BackendError.WX_BOUND_ELSEWHERE, "该微信已绑定其他手机号");
            }
            if (byPhone != null && byPhone != wx && (wx != null || byPhone.wxOpenid != null)) {
                throw new BackendError(BackendError.WX_BOUND_ELSEWHERE, "该手机号已绑定其他微信");
            }
            u = wx != null ? wx : byPhone;
            if (u == null) {
                u = newUser(st, inviter);
            }
            u.phone = phone;
            u.wxOpenid = wxCode;
        } else if (u == null) {
            // A WeChat withdraw answered 2004 (WalletRoutes): this new WeChat account binds to
            // that user.
            BackendState.User pending = st.user(st.wxBindPendingUid);
            st.wxBindPendingUid = 0;
            u = pending != null && pending.wxOpenid == null ? pending : newUser(st, inviter);
            u.wxOpenid = wxCode;
        }
        return user(u);
    }

    private static BackendState.User newUser(BackendState st, long inviter) {
        BackendState.User u = st.newUser(null);
        u.nickname = "用户" + u.uid;
        if (inviter != 0 && st.user(inviter) != null) {
            st.setInviter(u, st.user(inviter));
        }
        return u;
    }

    /** The user as MartianRPUser reads it. */
    static Map<String, Object> user(BackendState.User u) {
        return BackendServer.map("uid", u.uid, "token", u.token, "header", u.header,
                "nickname", u.nickname, "gender", String.valueOf(u.gender));
    }

    /** The code is the inviter's uid, as the app shows it ("A" + uid, or the bare uid). */
    static Map<String, Object> bindInviter(BackendState st, BackendState.User u, String code)
            throws BackendError {
        if (u.inviter != 0) {
            throw new BackendError(BackendError.BAD_PARAMS, "已经拜过师了");
        }
        String digits = code.trim();
        if (digits.startsWith("A") || digits.startsWith("a")) {
            digits = digits.substring(1);
        }
        long inviter;
        try {
            inviter = Long.parseLong(digits);
        } catch (NumberFormatException e) {
            throw new BackendError(BackendError.BAD_PARAMS, "邀请码不存在");
        }
        if (inviter == u.uid) {
            throw new BackendError(BackendError.BAD_PARAMS, "不能拜自己为师");
        }
        if (st.user(inviter) == null) {
            throw new BackendError(BackendError.BAD_PARAMS, "邀请码不存在");
        }
        st.setInviter(u, st.user(inviter));
        st.addCoins(u, INVITER_BONUS_COINS, "拜师奖励");
        st.addMoney(u, INVITER_BONUS_MONEY, "拜师奖励");
        return BackendServer.map("coins", INVITER_BONUS_COINS, "money", INVITER_BONUS_MONEY);
    }

    /**
     * 1: the phone was already paid by the mission (not a new Alipay user); 2: register Alipay
     * with this phone first (the app offers the download when Alipay is missing);
     * 0: the phone went through registering, so the mission money can be withdrawn.
     */
    static Integer checkAlipayMissionUser(BackendState st, BackendState.User u, String phone, int isInstalled)
            throws BackendError {
        if (!isValidPhone(phone)) {
            throw new BackendError(BackendError.BAD_PARAMS, "错误的手机号格式");
        }
        if (MissionRoutes.alipayMissionPaid(st, phone)) {
            return 1;
        }
        if (isInstalled == 0) {
            return 2;
        }
        if (phone.equals(u.alipayMissionPhone) && u.alipayMissionRegistering) {
            return 0;
        }
        u.alipayMissionPhone = phone;
        u.alipayMissionRegistering = true;
        return 2;
    }

    /** The campaigns running now, each opening its page on this server. */
    static List<Map<String, Object>> activityList(Request r) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (BackendState.Activity a : r.state().activities) {
            if (a.endTime < now) {
                continue;
            }
            list.add(BackendServer.map("activityId", a.activityId, "started", a.startTime <= now,
                    "title", a.title, "desc", a.desc,
                    "posterImage", MediaRoutes.imageUrl(r, 720, 240, "ff7043"),
                    "dialogImage", MediaRoutes.imageUrl(r, 600, 800, "e53935"),
                    "activityUrl", r.baseUrl() + "redpaper/activity.html?activityId=" + a.activityId,
                    "startTime", a.startTime, "endTime", a.endTime,
                    "showOnStart", a.showOnStart, "shareable", a.shareable));
        }
        return list;
    }

    /** The app's own check (rpauth PhoneValidator). */
    static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("[1][3456789]\\d{9}");
    }
}
