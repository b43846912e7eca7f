// Part of the backend replacement (see BackendServer): a non-zero "code" answer.
package com.lordarex.backend;

public class BackendError extends Exception {

    /** Not logged in, or the uid/token pair is wrong. */
    public static final int NOT_LOGGED_IN = 205;
    /** A captcha must be solved before an SMS code is sent. */
    public static final int CAPTCHA_NEEDED = 2006;
    /** The phone number has no account yet: bind WeChat. */
    public static final int PHONE_UNKNOWN = 2008;
    /** The WeChat account is bound to another phone. */
    public static final int WX_BOUND_ELSEWHERE = 2009;
    /** Withdrawing to WeChat needs a bound WeChat account. */
    public static final int WITHDRAW_NEEDS_WX = 2004;
    /** The user has no inviter. */
    public static final int NO_INVITER = 3001;
    /** The news item can't be read (removed, or no such item). */
    public static final int NEWS_ITEM_ERROR = 5000;
    /** A request parameter is missing or invalid. */
    public static final int BAD_PARAMS = 1;

    private final int code;

    public BackendError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
