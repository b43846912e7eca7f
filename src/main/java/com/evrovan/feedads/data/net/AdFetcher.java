/*
 * Wraps an AdLoader to hand callers AdData objects, either one request at a time or in batches.
 * The caller must set the loader, the request and the touch tracker before calling getAd. The
 * constructor registers the fetcher with the lifecycle registry, and each single request
 * unregisters it once the loader reports success or failure. The batch form fans out several
 * single requests and counts their callbacks, reporting once when every one has returned.
 */
package com.evrovan.feedads.data.net;

import com.evrovan.feedads.Keep;
import com.evrovan.feedads.api.AdData;
import com.evrovan.feedads.api.AdMutiRequestListener;
import com.evrovan.feedads.api.AdRequestListener;
import com.evrovan.feedads.api.SimpleAdRequestListener;
import com.evrovan.feedads.manager.AdLoaderRegistry;
import com.evrovan.feedads.manager.LifecycleListener;
import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdOuterListener;
import com.evrovan.feedads.util.Logger;
import com.evrovan.feedads.touch.TouchTracker;

import java.util.ArrayList;

public class AdFetcher implements LifecycleListener {

    /**
     * Set through setCallback; getAd uses it without a null check, so a missing loader lands in
     * the catch and is reported as a failure.
     */
    AdLoader loader;
    private AdRequest request;
    TouchTracker callback;
    private AdLoaderRegistry registry;

    private AdFetcher()
    {

    }

    public AdFetcher(AdLoaderRegistry registry) {
        this.registry = registry;
        this.registry.register(this);
    }

    @Keep
    public void getAd(final AdRequestListener listener) {
        try{
            loader.loadAd(request, new AdOuterListener() {
                @Override
                public void onGetAdSucc() {
                    release();
                    final AdData adData = new AdData(loader.getResponse().getAdInfo());
                    adData.setAdListener(callback);
                    listener.onSuccess(adData);
                }

                @Override
                public void onGetAdFailed(Exception e) {
                    release();
                    listener.onFailed(e);
                }
            });
        }catch (Exception e)
        {
            Logger.debug(e.getMessage());
            listener.onFailed(e);
        }
    }

    final void release() {
        if(registry != null)
            registry.unregister(this);
    }

    @Keep
    public void getAd(int count, final AdMutiRequestListener listener) {
        int realCount;
        if (count <= 10)
            realCount = count;
        else {
            realCount = 10;
        }
        final ArrayList<AdData> results = new ArrayList<AdData>();
        final int finalCount = realCount;
        // A one-element array lets the anonymous listeners change a count shared with this method.
        final int [] attemp_count = {0};
        final int total = realCount;
        for (int i = 0; i < finalCount; i++) {
            getAd(new SimpleAdRequestListener() {
                @Override
                public void onSuccess(AdData adData) {
                    attemp_count[0]++;
                    results.add(adData);
                    // Example with total 3 and all three successful: the third success sees 3 ==
                    // 3, calls onComplete, then onAllSuccess because three results exist.
                    if (attemp_count[0] == total) {
                        listener.onComplete(results);
                        if (results.size() == total) {
                            listener.onAllSuccess(results);
                        } else {
                            listener.onPartSuccess(results);
                        }
                    }

                }

                @Override
                public void onFailed(Exception e) {
                    attemp_count[0]++;
                    // When the last callback is a failure, onFail fires only if nothing succeeded,
                    // and it carries this last exception. onComplete follows in every case, and
                    // onPartSuccess also fires when some ads came back.
                    if (attemp_count[0] == total) {
                        if (results.size() == 0) {
                            listener.onFail(e);
                        }
                    }
                    if(attemp_count[0] == total) {
                        listener.onComplete(results);
                        if (results.size() > 0)
                            listener.onPartSuccess(results);
                    }
                }
            });
        }
    }

    /**
     * Despite its name, this stores the loader that getAd uses.
     */
    public void setCallback(AdLoader loader) {
        this.loader = loader;
    }

    public void setRequest(AdRequest request) {
        this.request = request;
    }

    public void setAdCallback(TouchTracker callback) {
        this.callback = callback;
    }

    @Override
    public void onStop() {

    }

    private void cleanup()
    {
        //TODO 清理资源
    }

    @Override
    public void onDestroy() {
        cleanup();
    }

    @Override
    public void onResume() {

    }
}
