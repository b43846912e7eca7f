/*
 * Keeps a process-wide cache of ad responses and of feedback URLs, both saved in a FeedAdsCache
 * folder under the app's files directory. Responses are collected in memory and written on flush
 * into a ring of five numbered files. The last written slot is stored as a key-value entry, so
 * numbering carries on across restarts. Readers pick a random start slot and walk the ring for a
 * fresh entry whose template id is in the caller's list. Feedback URLs wait in a set that is
 * reloaded if younger than twelve hours, sent when a network connects, and then saved back.
 */
package com.evrovan.feedads.data.cache;

import android.content.Context;

import com.evrovan.feedads.manager.NetworkMonitor;
import com.evrovan.feedads.manager.NetworkStateListener;
import com.evrovan.feedads.data.entity.request.TplInfo;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.netstatelistener.NetStateListener;
import com.evrovan.feedads.util.FileStore;
import com.evrovan.feedads.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdCache implements NetworkStateListener,NetStateListener
{
    /**
     * Number of ring slots and the cap on in-memory responses; slot files are named 0 to 4.
     */
    private static final int CACHE_SIZE = 5;
    private static AdCache instance;
    private Context context;
    private String cacheDir;
    private List<AdResponse> responses = new ArrayList<AdResponse>();
    private int latestIndex;

    /**
     * Twelve hours in seconds (12*60*60 = 43200); files older than this are ignored both when
     * loading feedback and when reading cached ads.
     */
    public static final int EXPIRE_SECONDS = 12*60*60;
    /**
     * Pending feedback URLs, with duplicates dropped by the set; never null once the constructor
     * finishes.
     */
    private HashSet<String> feedbackCache;

    private AdCache(Context context)
    {
        this.context = context.getApplicationContext();
        this.cacheDir = this.context.getFilesDir().getAbsolutePath() + "/FeedAdsCache";

        String filename = String.format("%s%s%s", this.cacheDir, File.separator, "FeedbackCacheFile");
        // A stale or unreadable feedback file leaves the field null, so the next step starts an
        // empty set.
        if(FileStore.isFresh(filename, EXPIRE_SECONDS))
        {
            try {
                feedbackCache = (HashSet<String>)FileStore.readObject(filename);
            } catch (Exception e) {
                feedbackCache = null;
            }
        }

        if(feedbackCache == null)
        {
            feedbackCache = new HashSet<String>();
        }
        //初始化网络监视器
        NetworkMonitor.getInstance().register(this);

        // Restores the ring position; a missing or non-numeric stored value falls back to slot 0,
        // because parseInt throws NumberFormatException for both.
        try{
            this.latestIndex = Integer.parseInt(FileStore.getValue(context, "latestCacheIndex"));
        }catch (NumberFormatException e){
            this.latestIndex = 0;
        }
    }

    public static AdCache getInstance(Context context)
    {
        if (null == instance)
        {
            synchronized(AdCache.class)
            {
                if (null == instance)
                {
                    instance = new AdCache(context);
                }
            }
        }

        return instance;
    }

    public void addFeedback(String url)
    {
        feedbackCache.add(url);
    }

    public void saveFeedback()
    {
        if(feedbackCache != null)
        {
            try {
                FileStore.writeObject(feedbackCache, this.cacheDir, "FeedbackCacheFile");
            } catch (Exception e) {

            }
        }
    }

    public void addResponse(AdResponse adResponse)
    {
        // Keeps at most five responses, dropping the oldest first: adding r6 to [r1..r5] leaves
        // [r2..r6].
        if(responses.size() >= CACHE_SIZE)
            responses.remove(0);
        responses.add(adResponse);
    }

    /**
     * Writes each in-memory response's ad info to the slot after latestIndex, and advances and
     * saves the index only when the write returns 0. Example: with latestIndex 4 the next file is
     * (4+1)%5 = 0. A failed write leaves the index unchanged, so the next response tries the same
     * slot. An exception stops the loop for the remaining responses.
     */
    public void writeAdsToCache()
    {
        try{
            for(AdResponse adResponse:responses)
            {
                int ret = FileStore.writeObject(adResponse.getAdInfo(), this.cacheDir, Integer.toString((latestIndex+1)%CACHE_SIZE));
                if(ret == 0)
                {
                    latestIndex = (latestIndex+1)%CACHE_SIZE;
                    String filename = "latestCacheIndex";
                    FileStore.putValue(context, filename, Integer.toString(latestIndex));
                }else{
                    Logger.debug("writeAdToCache Failed.ret=" + ret);
                }
            }
        }catch (Exception e)
        {
            Logger.logException(e);
        }
    }

    /**
     * Returns a cached ad whose template id appears in the given templates, or null. It starts at
     * a random slot and checks up to five slots in turn, wrapping with modulo; for example, a
     * start of 3 visits 3, 4, 0, 1, 2. Stale files and null reads are skipped. The result gets
     * status 0, so it passes the same status check in AdLoader as a server reply.
     */
    public AdResponse getAdFromCache(List<TplInfo> templates)
    {
        Logger.debug("get ad from cache");
        List<Integer> templateIds = new ArrayList<Integer>(templates.size());
        for(TplInfo tplInfo : templates)
        {
            templateIds.add(tplInfo.getTpl_id());
        }

        try {
            Random rand = new Random();

            AdResponse result = null;
            int val = rand.nextInt(CACHE_SIZE);
            for(int i=0; i < CACHE_SIZE; ++i)
            {
                String filename = String.format("%s%s%d", this.cacheDir, File.separator, val);
                if(FileStore.isFresh(filename, EXPIRE_SECONDS))
                {//文件没有过期
                    AdInfo adInfo = (AdInfo) FileStore.readObject(filename);
                    if(adInfo == null)
                    {
                        // Advancing here is required because continue skips the step at the bottom
                        // of the loop.
                        val = (val + 1) % CACHE_SIZE;
                        continue;
                    }
                    if(templateIds.contains(adInfo.getTemplateid()))
                    {
                        result = new AdResponse();
                        result.setAdInfo(adInfo);
                        result.setStatus(0);
                        break;
                    }
                }
                val = (val + 1) % CACHE_SIZE;
            }
            return  result;
        } catch (Exception e)
        {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * A connected network first sends the queued URLs, then saves the emptied set, so the sent
     * URLs are not reloaded later.
     */
    @Override
    public void onWifiConnected() {
        Logger.debug("onWifiState");
        sendPendingFeedback();
        saveFeedback();
    }

    @Override
    public void onDataConnected() {
        Logger.debug("onDataNetState");
        sendPendingFeedback();
        saveFeedback();
    }

    /**
     * Each URL is queued as a request and removed from the set right away; the outcome of the
     * request is not checked.
     */
    private void sendPendingFeedback()
    {
        //发送pending的feedback
        Iterator<String> feedbackIterator = feedbackCache.iterator();
        while(feedbackIterator.hasNext()){
            HttpClient.getAsync(feedbackIterator.next());
            feedbackIterator.remove();
        }
    }

    @Override
    public void onNoNetwork() {
        Logger.debug("onNoNetworkState");
    }

    /**
     * Saves the feedback set first, then writes the in-memory responses into the ring files.
     */
    @Override
    public void flushCaches() {
        saveFeedback();
        writeAdsToCache();
    }
}
