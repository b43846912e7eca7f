// Part of the backend replacement (see BackendServer): phone login and the rest of the login side
// of the red-packet server: the SMS code (no SMS here: the code is kept in BackendState.phoneCodes
// and printed to stdout), the captcha the server asks for (code 2006) when a phone asks for a
// second code within the resend interval, the captcha image, phone login (an unknown phone gives
// 2008 so the app binds WeChat, which AccountRoutes' wx_register_channel.do does), QQ register,
// the account (coins, money, deposit), the user-info update and the question-bank and help pages.
package com.lordarex.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

public class LoginRoutes implements Routes {

    /** How long an SMS code stays valid, and how soon a phone may ask again without a captcha. */
    static final int CODE_EXPIRE_SECONDS = 300;
    static final int CODE_INTERVAL_SECONDS = 60;
    static final int CAPTCHA_LENGTH = 4;

    @Override
    public void register(BackendServer s) {
        s.on("request_phone_code.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return requestPhoneCode(r.state(), r.requireParam("phone"), r.param("captcha"));
            }
        });
        s.on("request_phone_code_captcha.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return requestCaptcha(r.state(), r.requireParam("phone"));
            }
        });
        // The captcha image of a token, a PNG.
        s.on("get_captcha.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                String text = r.state().captchas.get(r.requireParam("token"));
                if (text == null) {
                    throw new BackendError(BackendError.BAD_PARAMS, "验证码已失效");
                }
                return new BackendServer.Raw("image/png", captchaPng(text));
            }
        });
        s.on("phone_login.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return phoneLogin(r.state(), r.requireParam("phone"), r.requireParam("code"));
            }
        });
        // QQ register (or log in): the QQ openid stands for the QQ account.
        s.on("rp_user_register.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return qqRegister(r);
            }
        });
        s.onAuth("get_rpaccount.do", new Handler() {
            @Override
            public Object handle(Request r) {
                return account(r.user());
            }
        });
        // The question bank (题库) page of the account tab.
        s.on("question.html", new Handler() {
            @Override
            public Object handle(Request r) {
                return page("常见问题", questions());
            }
        });
        // The help page (帮助) of the account tab.
        s.on("help.html", new Handler() {
            @Override
            public Object handle(Request r) {
                return page("帮助", help());
            }
        });
        s.onAuth("update_user_info.do", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                return updateUserInfo(r.user(), r.param("nickname"), r.param("gender"));
            }
        });
    }

    /**
     * Sends a new code to the phone. A phone that got a code less than the interval ago must
     * send the text of its captcha (2006 otherwise, and for a wrong text); a right text is used
     * up.
     */
    static Map<String, Object> requestPhoneCode(BackendState st, String phone, String captcha)
            throws BackendError {
        if (!AccountRoutes.isValidPhone(phone)) {
            throw new BackendError(BackendError.BAD_PARAMS, "错误的手机号格式");
        }
        long now = System.currentTimeMillis();
        BackendState.PhoneCode last = st.phoneCodes.get(phone);
        if (last != null && now - last.sentOn < CODE_INTERVAL_SECONDS * 1000L) {
            String token = st.captchaTokens.get(phone);
            String expected = token == null ? null : st.captchas.get(token);
            if (captcha == null || captcha.length() == 0) {
                throw new BackendError(BackendError.CAPTCHA_NEEDED, "请输入图形验证码");
            }
            if (expected == null || !expected.equalsIgnoreCase(captcha.trim())) {
                throw new BackendError(BackendError.CAPTCHA_NEEDED, "图形验证码错误");
            }
            st.captchas.remove(token);
            st.captchaTokens.remove(phone);
        }
        BackendState.PhoneCode code = new BackendState.PhoneCode();
        code.code = st.digits(6);
        code.sentOn = now;
        code.expiresOn = now + CODE_EXPIRE_SECONDS * 1000L;
        st.phoneCodes.put(phone, code);
        System.out.println("backend: SMS code for " + phone + ": " + code.code);
        return BackendServer.map("expireSeconds", CODE_EXPIRE_SECONDS,
                "requestIntervalSeconds", CODE_INTERVAL_SECONDS);
    }

    /** A new captcha for the phone (an earlier one of the phone is dropped): its token. */
    static Map<String, Object> requestCaptcha(BackendState st, String phone) throws BackendError {
        if (!AccountRoutes.isValidPhone(phone)) {
            throw new BackendError(BackendError.BAD_PARAMS, "错误的手机号格式");
        }
        String old = st.captchaTokens.get(phone);
        if (old != null) {
            st.captchas.remove(old);
        }
        String token = st.newToken();
        st.captchas.put(token, st.digits(CAPTCHA_LENGTH));
        st.captchaTokens.put(phone, token);
        return BackendServer.map("token", token);
    }

    /**
     * The phone's user for a right, unexpired code (used up). A phone no user has gives 2008:
     * the app then binds WeChat to it.
     */
    static Map<String, Object> phoneLogin(BackendState st, String phone, String code)
            throws BackendError {
        if (!AccountRoutes.isValidPhone(phone)) {
            throw new BackendError(BackendError.BAD_PARAMS, "错误的手机号格式");
        }
        BackendState.PhoneCode sent = st.phoneCodes.get(phone);
        if (sent == null || System.currentTimeMillis() > sent.expiresOn) {
            throw new BackendError(BackendError.BAD_PARAMS, "验证码已失效，请重新获取");
        }
        if (!sent.code.equals(code.trim())) {
            throw new BackendError(BackendError.BAD_PARAMS, "验证码错误");
        }
        st.phoneCodes.remove(phone);
        BackendState.User u = st.findByPhone(phone);
        if (u == null) {
            throw new BackendError(BackendError.PHONE_UNKNOWN, "请绑定微信完成登录");
        }
        return AccountRoutes.user(u);
    }

    /** The user of this QQ openid, created with the QQ profile when new. */
    static Map<String, Object> qqRegister(Request r) throws BackendError {
        BackendState st = r.state();
        String openid = r.requireParam("qq_openid");
        r.requireParam("qq_access_token");
        for (BackendState.User u : st.users.values()) {
            if (openid.equals(u.qqOpenid)) {
                return AccountRoutes.user(u);
            }
        }
        BackendState.User u = st.newUser(null);
        u.qqOpenid = openid;
        String nickname = r.param("nickname");
        u.nickname = nickname == null || nickname.length() == 0 ? "用户" + u.uid : nickname;
        String header = r.param("header");
        if (header != null && header.length() > 0) {
            u.header = header;
        }
        String gender = r.param("gender");
        if (gender != null && gender.length() == 1) {
            u.gender = gender.charAt(0);
        }
        return AccountRoutes.user(u);
    }

    /** The wallet as MartianRPAccount reads it; wealth is all money and deposit ever earned. */
    static Map<String, Object> account(BackendState.User u) {
        int wealth = 0;
        for (BackendState.Entry e : u.moneyHistory) {
            if (e.amount > 0) {
                wealth += e.amount;
            }
        }
        for (BackendState.Entry e : u.depositHistory) {
            if (e.amount > 0) {
                wealth += e.amount;
            }
        }
        return BackendServer.map("coins", u.coins, "money", u.money, "deposit", u.deposit,
                "freshRedpaper", u.freshRedpaper, "wealth", wealth);
    }

    /** Sets the nickname (not empty) and the gender ('M', 'F' or 'O'); the updated user. */
    static Map<String, Object> updateUserInfo(BackendState.User u, String nickname, String gender)
            throws BackendError {
        if (nickname != null) {
            if (nickname.trim().length() == 0) {
                throw new BackendError(BackendError.BAD_PARAMS, "昵称不能为空");
            }
            u.nickname = nickname.trim();
        }
        if (gender != null) {
            if (!"M".equals(gender) && !"F".equals(gender) && !"O".equals(gender)) {
                throw new BackendError(BackendError.BAD_PARAMS, "参数错误 gender");
            }
            u.gender = gender.charAt(0);
        }
        return AccountRoutes.user(u);
    }

    /** The questions and answers, from the rules this server applies. */
    static String[][] questions() {
        StringBuilder days = new StringBuilder();
        for (int c : BackendState.CHECKIN_COINS) {
            if (days.length() > 0) {
                days.append("、");
            }
            days.append(c < 0 ? "现金礼包" : c + "金币");
        }
        return new String[][] {
                {"收不到短信验证码怎么办？", "验证码" + CODE_EXPIRE_SECONDS / 60 + "分钟内有效，"
                        + CODE_INTERVAL_SECONDS + "秒后可重新获取，重新获取时需输入图形验证码。"},
                {"手机号登录后为什么要绑定微信？", "新手机号需绑定微信完成注册，一个微信只能绑定一个手机号。"},
                {"签到有什么奖励？", "连续签到" + BackendState.CHECKIN_COINS.length + "天一个周期，依次为："
                        + days + "。"},
                {"拜师有什么奖励？", "填写师傅的邀请码可得" + AccountRoutes.INVITER_BONUS_COINS + "金币和"
                        + AccountRoutes.INVITER_BONUS_MONEY / 100.0 + "元零钱。"}
        };
    }

    /** The help entries: where the account tab's numbers come from. */
    static String[][] help() {
        return new String[][] {
                {"金币", "阅读、看视频、签到和任务所得，每晚自动兑换为零钱。"},
                {"零钱", "零钱和押金合计显示在“我的”页，可提现到支付宝或微信。"},
                {"邀请码", "我的邀请码是\"A\"加上我的用户号，在账号详情页可以看到。"}
        };
    }

    /** An HTML page of the title and the question/answer pairs. */
    static BackendServer.Raw page(String title, String[][] entries) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String[] e : entries) {
            html.append("<h3>").append(e[0]).append("</h3><p>").append(e[1]).append("</p>");
        }
        html.append("</body></html>");
        return new BackendServer.Raw("text/html; charset=utf-8",
                html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Digits 0-9 of a 3x5 pixel font, one row of 3 bits per entry, top row first. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}
    };

    /** The captcha text drawn in dark blocks on a light background (no fonts needed). */
    static byte[] captchaPng(String text) {
        int scale = 8;
        int w = (text.length() * 4 + 1) * scale;
        int h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xeeeeee));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x37474f));
        for (int i = 0; i < text.length(); i++) {
            int d = text.charAt(i) - '0';
            if (d < 0 || d > 9) {
                continue;
            }
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((DIGITS[d][row] & (4 >> col)) != 0) {
                        g.fillRect((1 + i * 4 + col) * scale, (1 + row) * scale, scale, scale);
                    }
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
