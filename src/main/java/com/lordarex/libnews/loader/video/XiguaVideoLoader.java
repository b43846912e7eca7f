/*
 * Base for Xigua video list requests on the raw task type: before each request it visits a mobile
 * page with cookies, then runs the normal request and JSON parsing, and refuses parsed lists
 * without data before delivery.
 */
package com.lordarex.libnews.loader.video;

import com.lordarex.libcomm.http.HttpUtils2;
import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.parser.JsonDataParser;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.request.video.XiguaParams;
import com.lordarex.libnews.response.video.XiguaVideoList;

public abstract class XiguaVideoLoader
        extends HttpTask {

    public XiguaVideoLoader() {
        super(XiguaParams.class,
                ConfigSingleton.getAppContext(),
                new JsonDataParser(XiguaVideoList.class));
    }

    @Override
    protected Result doInBackground(HttpRequestParams requestParams) {
        final String preUrl = "https://m.ixigua.com/?channel=video_new#channel=video_new";
        // The pre-visit's result is ignored; it runs only when HttpUtils2 does not report the URL
        // as blocked, and the request below goes ahead either way.
        if (!HttpUtils2.isBlockedUrl(preUrl)) {
            HttpUtils2.fetchWithCookies(preUrl, true);
        }
        return super.doInBackground(requestParams);
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return isValidXiguaVideoList((XiguaVideoList) data);
    }

    public boolean isValidXiguaVideoList(XiguaVideoList data) {
        // Null list or null data returns false; otherwise the base class decides.
        if (data == null || data.getData() == null) {
            return false;
        }

        return super.onPreDataRecieved(data);
    }
}
