/*
 * Video list loader that, for the first page, tries to read the list embedded in the channel's web
 * page before falling back to the normal request. It fetches the channel URL with cookies, slices
 * out the script value that follows a marker, runs it through the shared JSON parser and returns
 * it if the list is non-empty. Any failure along the way falls through to the base request.
 */
package com.lordarex.libnews.loader.video;

import android.text.TextUtils;
import android.util.Log;

import com.lordarex.libcomm.http.HttpUtils2;
import com.lordarex.libcomm.http.requests.HttpRequestParams;
import com.lordarex.libcomm.http.result.HttpResult;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libnews.request.video.Kan360Params;
import com.lordarex.libnews.response.video.Kan360VideoList;

public abstract class Kan360VideoLoader
        extends BaseVideoLoader<Kan360Params, Kan360VideoList> {

    public Kan360VideoLoader() {
        super(Kan360Params.class,
                Kan360VideoList.class);
    }

    @Override
    protected Result doInBackground(Kan360Params requestParams) {
        // Only page 0 tries the embedded data, and the page is read from getParams(); later pages
        // go straight to the base request.
        if (getParams().getPage() == 0) {
            HttpResult result = HttpUtils2.fetchWithCookies(
                    getParams().getVideoChannel().getChannelUrl(), true);
            if (result.isSuccess() && !TextUtils.isEmpty(result.getContent())) {
                String content = result.getContent();
                // Parse G_data_server.
                int start = "var G_data_server = ".length();
                int firstIndex = content.indexOf("var G_data_server = ");
                if (firstIndex != -1) {
                    // The slice starts just past the marker; e.g. a marker found at index 100
                    // gives 100 + 20 = 120, since the marker text is 20 characters long.
                    int preStart = firstIndex + start;
                    // The search starts after the marker, so a closing script tag earlier in the
                    // page is not picked up.
                    int end = content.indexOf("</script>", preStart);
                    if (end != -1) {
                        String data = content.substring(preStart, end);
                        Log.e("G_data_server", data);
                        // The sliced text replaces the page body, so the parser sees only the
                        // embedded value.
                        result.setContent(data);
                        Result r = getParser().parse(result);
                        if (r instanceof DataResult) {
                            Kan360VideoList kan360List = (Kan360VideoList)((DataResult) r).getData();
                            // Only a non-empty list is returned; a non-data result, a null list or
                            // an empty res falls back to the normal request.
                            if (kan360List != null &&
                                    kan360List.getRes() != null &&
                                    !kan360List.getRes().isEmpty()) {
                                return r;
                            }
                        }
                    }
                }
            }
        }
        return super.doInBackground(requestParams);
    }
}
