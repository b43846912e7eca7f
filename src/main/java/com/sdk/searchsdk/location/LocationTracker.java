/*
 * Subclasses supply the two callbacks, and callers pair startListening with stopListening. The
 * listening flag makes a second start a no-op; it is cleared by stopListening (called directly or
 * after a fix) or when a request throws SecurityException. The timeout is one reused task on the
 * main looper, so the cancel in stopListening always finds the pending post.
 */
package com.sdk.searchsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sdk.searchsdk.utils.DeviceUtils;

/**
 * Waits for one location from the providers the config allows and the system has switched on.
 * The first fix stops listening and goes to onLocationFound; when none comes within the config's
 * timeout, listening stops and onTimeout is called (LocationTimeoutTask). Without a location
 * permission nothing is listened to.
 */
public abstract class LocationTracker implements LocationListener {

    /**
     * Reset to false at each start and set true on a fix; kept package-visible alongside
     * listening.
     */
    boolean locationFound;
    /**
     * True once at least one provider was registered; startListening returns early while it is
     * set.
     */
    boolean listening;

    private final Context context;
    private final LocationConfig config;
    /**
     * Bound to the main looper, so the timeout runs on the main thread whichever thread called
     * startListening.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in stopListening can match and cancel the exact task
     * that was posted.
     */
    private final LocationTimeoutTask timeoutTask = new LocationTimeoutTask(this);

    public LocationTracker(Context context, LocationConfig config) {
        // Only the application context is stored; the caller's context is not kept.
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public void startListening() {
        // Returns when already listening, or when neither permission is held; either fine or
        // coarse alone is enough to go on.
        if (listening || !(DeviceUtils.checkPermission2(context, "android.permission.ACCESS_FINE_LOCATION")
                || DeviceUtils.checkPermission2(context, "android.permission.ACCESS_COARSE_LOCATION"))) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationFound = false;
        try {
            // Each provider is registered only if the config allows it and the system has it on;
            // several can be active at once, and the first fix from any of them stops all.
            if (config.isGpsEnabled() && LocationProviders.isGpsEnabled(context)) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, config.getInterval(), config.getAccuracy(), this);
                listening = true;
            }
            if (config.isNetworkEnabled() && LocationProviders.isNetworkEnabled(context)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, config.getInterval(), config.getAccuracy(), this);
                listening = true;
            }
            if (config.isPassiveEnabled() && LocationProviders.isPassiveEnabled(context)) {
                manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, config.getInterval(), config.getAccuracy(), this);
                listening = true;
            }
        } catch (SecurityException e) {
            // A refusal from any request undoes the registrations already made, and no timeout is
            // posted.
            manager.removeUpdates(this);
            listening = false;
        }
        // If no provider was registered, nothing is posted, so neither onLocationFound nor
        // onTimeout will ever be called for this start.
        if (listening) {
            handler.postDelayed(timeoutTask, config.getTimeout());
        }
    }

    public void stopListening() {
        handler.removeCallbacks(timeoutTask);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        listening = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        locationFound = true;
        // Stops before the callback, so listening is already false and the subclass may call
        // startListening again from onLocationFound.
        stopListening();
        onLocationFound(location);
    }

    /**
     * Provider changes are ignored; a provider switched off mid-wait just stops sending fixes, and
     * the timeout still ends the wait.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();
}
