/*
 * Loads a channel's video list. For page 0 it first downloads the channel page, cuts out the text
 * assigned to G_data_server in an inline script, and feeds that text through the task's own JSON
 * parser. Any other page goes through the regular request in the superclass. So does a first page
 * where the download, the cut or the parse fails to yield a non-empty list.
 */
package com.lordarex.libnews.task.video;

import android.text.TextUtils;
import android.util.Log;

import com.lordarex.libcomm.http.HttpExecutor;
import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.http.responses.Response;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libnews.request.video.Kan360Params;
import com.lordarex.libnews.response.video.Kan360VideoList;

/**
 * 360视频列表请求
 *
 */
public abstract class Kan360VideoListTask
        extends Kan360HttpTask<Kan360Params, Kan360VideoList> {


    public Kan360VideoListTask() {
        super(Kan360Params.class, Kan360VideoList.class);
    }

    @Override
    protected Result doInBackground(Kan360Params params) {
        // 第一页用网页解析
        if (getParams().getPage() == 0) {
            // On page 0 the params must carry a video channel, because its URL is read without a
            // null check.
            String channelUrl = getParams().getVideoChannel().getChannelUrl();
            Response respone = HttpExecutor.doGetUrl(channelUrl, true);
            if (respone.isSuccessCode()) {
                // 解析网页
                String content = respone.getMessage();
                if (!TextUtils.isEmpty(content)) {
                    // 从源数据获取视频列表
                    String prefix = "var G_data_server = ";
                    int prefixIndex = content.indexOf(prefix);
                    if (prefixIndex != -1) {
                        // The prefix is 20 characters long, so a prefix found at index 100 gives
                        // startIndex 120. The end is the first </script> at or after 120, so the
                        // tag itself is left out of the cut.
                        int startIndex = prefixIndex + prefix.length();
                        int endIndex = content.indexOf("</script>", startIndex);
                        if (endIndex != -1) {
                            content = content.substring(startIndex, endIndex);
                            Log.e("G_data_server", content);
                            // The cut text replaces the response body, so the shared parser reads
                            // it as though the server had sent it.
                            respone.setResponseMessage(content);
                            Result result = getParser().parse(respone);
                            if (result instanceof DataResult) {
                                DataResult dataResult = (DataResult) result;
                                Kan360VideoList videoList = (Kan360VideoList) dataResult.getData();
                                // Only a list with at least one res entry is returned. A null
                                // list, a null res or an empty res falls through to the normal
                                // request.
                                if (videoList != null && videoList.getRes() != null
                                        && !videoList.getRes().isEmpty()) {
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for every page other than 0 and after any failed step of the page-0 path.
        return super.doInBackground(params);
    }
}
