// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the registry of per-network adapters.
// The stand-in bundles no ad-network adapter, so no type has a class.
package com.calroza.juhe_sdk;

import com.calroza.juhe_sdk.adapters.AdViewAdapter;

public class AdViewAdRegistry {

    private static final AdViewAdRegistry instance = new AdViewAdRegistry();

    public static AdViewAdRegistry getInstance() {
        return instance;
    }

    public Class<? extends AdViewAdapter> adapterClassForAdType(String adType) {
        return null;
    }
}
