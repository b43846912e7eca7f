/*
 * Builds the query for a paged video list from a fixed external host, whose address comes from an
 * anonymous RequestUrlProvider. The timestamp fields are fixed once, when the object is built.
 * type, pgnum, idx, startkey and readhistory stay null until their setters fill them. recgid is
 * read from preferences; when it is empty, a new value is generated and written back under the
 * same key.
 */
package com.lordarex.libnews.request.video;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lordarex.libcomm.http.requests.HttpGetParams;
import com.lordarex.libcomm.http.requests.RequestUrlProvider;
import com.lordarex.libcomm.http.requests.annotations.GetParam;
import com.lordarex.libmars.utils.PreferenceUtil;
import com.lordarex.libmars.common.ConfigSingleton;

import java.util.Random;

public class DongFangParams extends HttpGetParams {

    @GetParam
    private Integer idx;
    @GetParam
    private String startkey;
    @GetParam
    private String readhistory;
    @GetParam
    private Integer pgnum;
    @GetParam
    private String type;
    /**
     * Items per page; it stays 20 unless changed, since this field has no setter.
     */
    @GetParam
    private Integer newssum = 20;
    /**
     * Gson's SerializedName gives this field the name "_". Its value is the construction time in
     * milliseconds.
     */
    @GetParam
    @SerializedName("_")
    private Long t = System.currentTimeMillis();
    /**
     * Fixed prefix plus the construction time in milliseconds, so instances built at different
     * times get different callback names.
     */
    @GetParam
    private String jsonpcallback = "Zepto" + System.currentTimeMillis();
    @GetParam
    private String qid = "onlynull";
    @GetParam
    private String domain = "eastday_videoh5";
    /**
     * Field initializers run after super() returns and before the rest of the constructor, so this
     * preference read is done before the emptiness check below.
     */
    @GetParam
    private String recgid = PreferenceUtil.getString(ConfigSingleton.getInstance(), "df_params_recgid");



    public DongFangParams() {
        super(new RequestUrlProvider() {
            @Override
            public String getBaseUrl() {
                return "https://vdh5socket.dftoutiao.com/videoh5/";
            }
        });
        if (TextUtils.isEmpty(recgid)) {
            Random random = new Random();
            // Joins the millisecond clock with a number from 1000 to 9998, since nextInt(8999)
            // gives 0 to 8998. For example, clock 1234567890123 and 4321 give "12345678901234321".
            recgid = "" + System.currentTimeMillis() + (random.nextInt(8999) + 1000);
            PreferenceUtil.put(ConfigSingleton.getInstance(), "df_params_recgid", recgid);
        }
    }

    @Override
    public String getRequestMethod() {
        return "getvideos";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getPgnum() {
        return pgnum;
    }

    public void setPgnum(Integer pgnum) {
        this.pgnum = pgnum;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public String getStartkey() {
        return startkey;
    }

    public void setStartkey(String startkey) {
        this.startkey = startkey;
    }

    public String getReadhistory() {
        return readhistory;
    }

    public void setReadhistory(String readhistory) {
        this.readhistory = readhistory;
    }
}
