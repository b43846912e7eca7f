package com.sdk.searchsdk.location;

import android.content.Context;
import android.location.LocationManager;
import android.support.annotation.NonNull;

/**
 * Static checks of the system location settings. Each call looks up the LocationManager again, so
 * the result reflects the setting at that moment.
 */
public class LocationProviders {

    /**
     * check the GPS provider is enabled or not
     *
     * @param context context
     * @return true if enabled false otherway
     */
    public static boolean isGpsEnabled(@NonNull Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    /**
     * check the network provider is enabled or not
     *
     * @param context context
     * @return true if enabled false otherway
     */
    public static boolean isNetworkEnabled(@NonNull Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    /**
     * check the passive provider is enabled or not
     *
     * @param context context
     * @return true if enabled false otherway
     */
    public static boolean isPassiveEnabled(@NonNull Context context) {
        return isProviderEnabled(context, LocationManager.PASSIVE_PROVIDER);
    }

    private static boolean isProviderEnabled(@NonNull Context context, @NonNull String provider) {
        // Every public check funnels through here with one of the three standard provider names.
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(provider);
    }
}
