/*
 * Sends one ad request to a bid endpoint and turns the reply into a single success or failure
 * callback for the current listener. A failed post is retried once; a second failure, or a reply
 * whose status is not 0, falls back to a matching ad from AdCache. Fresh replies with status 0 are
 * added to the cache before the listener is told. Each loadAd call replaces the request, listener
 * and response, so getResponse returns the outcome of the latest load.
 */
package com.evrovan.feedads.data.net;

import android.app.Activity;
import android.content.Context;

import com.evrovan.feedads.data.cache.AdCache;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdOuterListener;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.util.Logger;
import com.evrovan.feedads.log.AdException;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader implements ResponseCallback {

    /**
     * True only after a result passes every check in notifyResult; each failure path sets it back
     * to false.
     */
    public boolean loading;
    private AdRequest request;
    private Context context;
    private AdResponse response;
    private AdOuterListener listener;
    /**
     * Allows one retry per failure sequence. It is cleared when a retry is sent, and restored on
     * the next successful post or when the retry also fails.
     */
    private boolean retryAvailable;

    public AdLoader(Activity context) {
        this.context = context;
        loading = false;
        retryAvailable = true;
    }
    
    public void loadAd(AdRequest request, AdOuterListener listener) {
        try {
            this.loading = false;
            this.request = request;
            this.listener = listener;
            this.response = null;

            // A new pvid is built on every loadAd call, so each load carries its own id.
            request.setPvid(AdRequest.buildPvid());

            postRequest(request.getDspsrc(), request.isUseHttps());
        } catch (Exception e) {
            Logger.logException(e);
            listener.onGetAdFailed(e);
        }
    }

    /**
     * Checks in order that a response exists, that its status is 0 and that it carries ad info.
     * Only then is loading set and onGetAdSucc called, so AdFetcher can read getResponse knowing
     * ad info is present.
     */
    private void notifyResult() {
        if (response == null) {
            Logger.error("loadAd failed. AdResponse is null.");
            this.loading = false;
            listener.onGetAdFailed(new AdException("loadAd failed. AdResponse is null."));
            return;
        }

        if(response.getStatus() != 0) {
            String msg = String.format("loadAd failed. AdResponse is no ad. status[%d]", response.getStatus());
            Logger.error(msg);
            this.loading = false;
            listener.onGetAdFailed(new AdException(msg));
            return;
        }

        if (response.getAdInfo() == null) {
            Logger.error("adinfo is null");
            this.loading = false;
            listener.onGetAdFailed(new AdException("adinfo is null"));
            return;
        }

        this.loading = true;
        listener.onGetAdSucc();
    }

    private void postRequest(String dspsrc, boolean useHttps) {
        // hostIndex 0 selects the primary hosts and any other value the backup hosts. useHttps
        // then picks the https or http host within that pair, and dspsrc goes into the query
        // string.
        String url = (hostIndex == 0)
                ? String.format("%s%s?dspsrc=%s", (useHttps ? "https://api.adserver.example" : "http://bid.adserver.example"), "/ldsbid", dspsrc)
                : String.format("%s%s?dspsrc=%s", (useHttps ? "https://api.adserver-backup.example" : "http://bid.adserver-backup.example"), "/ldsbid", dspsrc);
        // The body is serialized at send time, so a retry posts the request with its current
        // fields.
        HttpClient.postJson(url, request.toJson().toString(), this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onPostSuccess(String result) {
        Logger.debug("ad post success");
        retryAvailable = true;
        try {
            // Text that cannot be parsed fails at once, without the cache fallback.
            response = new AdResponse(new JSONObject(result));
        } catch (JSONException e) {
            this.loading = false;
            listener.onGetAdFailed(e);
            Logger.error(result);
            Logger.logException(e);
            return;
        }

        //succeed
        if (response != null && response.getStatus() == 0) {//TODO：使用常量
            AdCache.getInstance(context).addResponse(response);
            notifyResult();
        } else {
            // A non-zero status counts as a completed post, so the cache is tried without a retry.
            response = AdCache.getInstance(context).getAdFromCache(request.getTemplates());
            if(response != null)
            {
                Logger.debug("adResponse from cache success, response is " + result);
                notifyResult();
            } else {
                this.loading = false;
                String msg = "adResponse from cache failed, response is " + result;
                Logger.error(msg);
                listener.onGetAdFailed(new AdException(msg));
            }

        }
    }

    /**
     * Defaults to 0, the primary hosts; setHostIndex switches later posts to the backup pair.
     */
    private int hostIndex = 0;
    protected void setHostIndex(int idx)
    {
        hostIndex = idx;
    }

    @Override
    public void onPostFailed() {
        Logger.debug("post failed");
        // On the first failure the same request is sent once more. On the second, the flag is
        // reset for the next load and the cache is tried.
        if(retryAvailable){
            //retry
            retryAvailable = false;
            postRequest(request.getDspsrc(), request.isUseHttps());
        } else {
            retryAvailable = true;
            response = AdCache.getInstance(context).getAdFromCache(request.getTemplates());
            if (response != null) {
                Logger.debug("adResponse from cache success");
                notifyResult();
            } else {
                Logger.debug("adResponse from cache failed");
                this.loading = false;
                listener.onGetAdFailed(new AdException("adResponse is null"));
            }
        }
    }

    public AdResponse getResponse() {
        return response;
    }

}
