/*
 * Base type for ad-network adapters, plus the factory that creates them. handleAd reads the
 * model's network suffix and asks AdViewAdRegistry for the matching adapter class. It builds that
 * class through its public no-argument constructor, stores the manager and model, runs initAdapter
 * and then handle. Subclasses report ad events through the on* and report* methods. Each forwards
 * to the InnerCallback together with the manager, but only while the softly held manager is still
 * reachable and a callback is set; otherwise the event is silently dropped.
 */
package com.calroza.juhe_sdk.adapters;

import android.content.Context;
import android.view.View;

import com.calroza.juhe_sdk.AdViewAdRegistry;
import com.calroza.juhe_sdk.interfaces.InnerCallback;
import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.utils.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class AdViewAdapter {
    public boolean isShow = false;
    /**
     * Set through setAdapterCallback; while it is null, every event method below is a no-op.
     */
    protected InnerCallback                            innerCallback;
    /**
     * Holds the manager softly, so the adapter does not keep it alive; it is null until
     * setParamters runs, and every event method dereferences it.
     */
    protected SoftReference adViewManagerReference;
    public AdModel                                        adModel;
    private boolean isStop;
    public void setAdapterCallback(InnerCallback ap) {
        this.innerCallback = ap;
    }

    /**
     * Set paster adapter status ,if isStop is true,the banner stopped
     */
    public void setBannerStop(boolean isStop) {
        this.isStop=isStop;
    }

    /**
     * Whether the banner has been stopped
     */
    public boolean isBannerStoped(){
        return  this.isStop;
    }

    /**
     * Must run before any event method, because those methods call get() on the reference created
     * here.
     */
    protected void setParamters(AdViewManager manager, AdModel adModel) {
        this.adViewManagerReference = new SoftReference(manager);
        this.adModel = adModel;
    }
    /**
     * Hook that runs after setParamters and before handle; the default does nothing.
     */
    public void initAdapter(AdViewManager adViewManager, AdModel adModel){

    }
    /**
     * Called once by handleAd, right after the adapter is built and initialised.
     */
    protected abstract void handle();

    /**
     * Returns null when the registry has no class for the suffix (logged as unsupported) or when
     * construction fails.
     */
    private static AdViewAdapter getAdapter(AdViewManager adViewManager, AdModel adModel) {
        String adNetType = adModel.getNaSuffix();
        AdViewAdapter adViewAdapter = null;
        Class<? extends AdViewAdapter> clazz = AdViewAdRegistry.getInstance().adapterClassForAdType(adNetType );
        if(clazz != null) {
            adViewAdapter = getTypeAdapter(clazz, adViewManager, adModel);
        } else {
            unknownAdType(adNetType);
        }
        return adViewAdapter;
    }

    private static AdViewAdapter getTypeAdapter(Class<? extends AdViewAdapter> clazz, AdViewManager adViewManager, AdModel adModel) {
        AdViewAdapter adViewAdapter = null;
        Constructor<? extends AdViewAdapter> constructor = null;
        try {
            // Only a public no-argument constructor is accepted; without one,
            // NoSuchMethodException is logged and null is returned.
            constructor = clazz.getConstructor();
            adViewAdapter = constructor.newInstance();
            // Runs only after the constructor succeeds, so a failing constructor leaves
            // adViewAdapter null; runtime exceptions thrown here or in initAdapter are not caught.
            adViewAdapter.setParamters(adViewManager, adModel);
            adViewAdapter.initAdapter(adViewManager, adModel);
        } catch (SecurityException e) {
            LogUtils.e("Failed to create adapter " + clazz.getName() + ": " + e);
        } catch (NoSuchMethodException e) {
            LogUtils.e("Failed to create adapter " + clazz.getName() + ": " + e);
        } catch (InvocationTargetException e) {
            // The cause is logged because it holds the exception thrown by the adapter's
            // constructor itself.
            LogUtils.e("Failed to create adapter " + clazz.getName() + ": " + e.getCause());
        } catch (IllegalAccessException e) {
            LogUtils.e("Failed to create adapter " + clazz.getName() + ": " + e);
        } catch (InstantiationException e) {
            LogUtils.e("Failed to create adapter " + clazz.getName() + ": " + e);
        }
        return adViewAdapter;
    }

    private static AdViewAdapter unknownAdType(String adNetType) {
        LogUtils.e("Unsupported ration type: " + adNetType);
        return null;
    }
    /**
     * Default does nothing; adapters that show interstitials override it.
     */
    public void showInstl(Context context) {

    }

    /**
     * Entry point: returns the created adapter after its handle() has run, or null if no adapter
     * could be created.
     */
    public static AdViewAdapter handleAd(AdViewManager adViewManager, AdModel adModel) {
        AdViewAdapter adapter = getAdapter(adViewManager, adModel);
        if (adapter != null) {
            LogUtils.i( "Valid adapter, calling handle()");
           adapter.handle();
        } else {
            LogUtils.i("adViewAdapter is null");
            adapter = null;
        }
        return adapter;
    }

    /**
     * Default has no view; view-based adapters override this.
     */
    public View getContentView() {
        return null;
    }


    public void clean() {
    }

    public void onAdRecieved(String adNetType, AdModel ad) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdRecieved((AdViewManager)adViewManagerReference.get(), ad, adNetType);
        }
    }

    protected void onAdReturned(String adNetType, AdModel ad, List adLists) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdReturned((AdViewManager)adViewManagerReference.get(), ad, adNetType, adLists);
        }
    }


    public void onAdFailed(String adNetType, AdModel ad) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdFailed((AdViewManager)adViewManagerReference.get(), ad, adNetType);
        }
    }

    public void onAdClick(String adNetType, AdModel ad) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdClick((AdViewManager)adViewManagerReference.get(), ad, adNetType);
        }
    }

    public void onAdClosed(String adNetType, AdModel ad) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdClosed((AdViewManager)adViewManagerReference.get(), ad, adNetType);
        }
    }

    public void onAdDisplyed(String adNetType, AdModel ad) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdDisplyed((AdViewManager)adViewManagerReference.get(), ad, adNetType);
        }
    }

    public void onAdReady(String adNetType, AdModel ad) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdReady((AdViewManager)adViewManagerReference.get(), ad, adNetType);
        }
    }

    /**
     * Unlike the other events, the network type is not passed on to the callback.
     */
    protected void onAdRotated(String adNetType, AdModel ad) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdRotated((AdViewManager)adViewManagerReference.get(), ad);
        }
    }

    protected void onAdStatusChanged(String adNetType, AdModel ad,int status) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdStatusChanged((AdViewManager)adViewManagerReference.get(), ad,adNetType,status);
        }
    }

    /**
     * Reports the stored adModel as displayed, for adapters that have no AdModel at hand when the
     * impression happens.
     */
    public void reportImpression(String adNetType) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdDisplyed((AdViewManager)adViewManagerReference.get(), this.adModel, adNetType);
        }
    }

    /**
     * Same as onAdClick, but uses the adModel given to setParamters.
     */
    public void reportClick(String adNetType) {
        if(adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdClick((AdViewManager)adViewManagerReference.get(), this.adModel, adNetType);
        }
    }
}
