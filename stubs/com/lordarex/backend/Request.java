// Part of the backend replacement (see BackendServer): one incoming request, with its query and
// form parameters (URL-decoded) and, once the uid/token pair checks out, the logged-in user.
package com.lordarex.backend;

import java.util.Map;

public class Request {

    private final String method;
    private final String path;
    private final String baseUrl;
    private final Map<String, String> params;
    private final BackendState state;
    private final BackendState.User user;

    Request(String method, String path, String baseUrl, Map<String, String> params,
            BackendState state, BackendState.User user) {
        this.method = method;
        this.path = path;
        this.baseUrl = baseUrl;
        this.params = params;
        this.state = state;
        this.user = user;
    }

    /** "GET" or "POST". */
    public String method() {
        return method;
    }

    /** The full request path, e.g. "/redpaper/checkin.do". */
    public String path() {
        return path;
    }

    /**
     * "http://HOST:PORT/" as the client addressed this server, for links in answers that
     * should lead back here (pages, images).
     */
    public String baseUrl() {
        return baseUrl;
    }

    /** The parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** The parameter; BackendError BAD_PARAMS when it is absent or empty. */
    public String requireParam(String name) throws BackendError {
        String v = params.get(name);
        if (v == null || v.length() == 0) {
            throw new BackendError(BackendError.BAD_PARAMS, "缺少参数 " + name);
        }
        return v;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    public int intParam(String name, int def) throws BackendError {
        String v = params.get(name);
        if (v == null || v.length() == 0) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendError(BackendError.BAD_PARAMS, "参数错误 " + name);
        }
    }

    public long longParam(String name, long def) throws BackendError {
        String v = params.get(name);
        if (v == null || v.length() == 0) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new BackendError(BackendError.BAD_PARAMS, "参数错误 " + name);
        }
    }

    /** "true" or "1" are true; absent gives def. */
    public boolean boolParam(String name, boolean def) {
        String v = params.get(name);
        if (v == null || v.length() == 0) {
            return def;
        }
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    public Map<String, String> params() {
        return params;
    }

    /**
     * The user whose uid/token pair came with the request, or null. Never null in an onAuth
     * route; a plain route may get one too when the app sent uid and token.
     */
    public BackendState.User user() {
        return user;
    }

    public BackendState state() {
        return state;
    }
}
