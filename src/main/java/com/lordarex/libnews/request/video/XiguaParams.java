/*
 * Builds the query for a video list from a fixed host, with cookies on. The time and hash fields
 * are computed once for each instance when it is built. tag and min_behot_time can be changed
 * through setters.
 */
package com.lordarex.libnews.request.video;

import com.maritan.util.HashUtils;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.RequestUrlProvider;
import com.lordarex.libcomm.http.requests.annotations.GetParam;

public class XiguaParams extends HttpGetParams {

    public XiguaParams() {
        super(new RequestUrlProvider() {
            @Override
            public String getBaseUrl() {
                return "http://m.ixigua.com/";
            }
        });
    }

    @Override
    public String getRequestMethod() {
        return "list/";
    }

    /**
     * Current time in whole seconds; the division truncates.
     */
    @GetParam
    private Long min_behot_time = System.currentTimeMillis() / 1000;
    @GetParam
    private String ac = "wap";
    @GetParam
    private Integer count = 20;
    @GetParam
    private String format = "json_raw";
    /**
     * First 16 characters of the hash of the current millisecond time written as a decimal string,
     * upper-cased. The hash output must be at least 16 characters long, or substring throws.
     */
    @GetParam
    private String as = HashUtils.hash(String.valueOf(System.currentTimeMillis()).getBytes()).substring(0, 16).toUpperCase();
    /**
     * Same scheme over the time in seconds, cut to 15 characters. Each field reads the clock on
     * its own, so this one and min_behot_time can land in different seconds.
     */
    @GetParam
    private String cp = HashUtils.hash(String.valueOf(System.currentTimeMillis() / 1000).getBytes()).substring(0, 15).toUpperCase();

    public long getMin_behot_time() {
        return min_behot_time;
    }

    public void setMin_behot_time(long behot_time) {
        this.min_behot_time = behot_time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @GetParam
    private String tag;

    @Override
    public boolean enableCookie() {
        return true;
    }
}
