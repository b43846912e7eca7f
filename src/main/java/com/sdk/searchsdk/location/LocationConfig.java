package com.sdk.searchsdk.location;

import android.support.annotation.IntRange;

/**
 * A value of -1 or lower means unset; the getters then substitute defaults. Setters on the shared
 * DEFAULT instance change it for every caller that uses it.
 */
public class LocationConfig {

    public static final LocationConfig DEFAULT = new LocationConfig();

    private long interval = -1;

    private float accuracy = -1;

    private int timeout = -1;

    private boolean gpsEnabled = true;
    private boolean networkEnabled = true;
    private boolean passiveEnabled = true;

    /**
     * get the location update interval , default 5 minutes
     *
     * @return interval in milliseconds
     */
    public long getInterval() {

        // A non-positive interval falls back to 1000 * 60 * 5 = 300000 ms.
        return interval <= 0 ? 1000 * 60 * 5 : interval;
    }

    /**
     * get the accuracy set , default 100 meters
     *
     * @return accuracy in meters
     */
    public float getAccuracy() {
        // A non-positive accuracy falls back to 100 meters.
        return accuracy <= 0 ? 100f : accuracy;
    }

    /**
     * set time out for waiting one location , default 60 seconds
     *
     * @param timeout in milliseconds
     * @return this
     */
    public LocationConfig setTimeout(@IntRange(from = 1) int timeout) {

        // Zero and negative values are ignored and the previous timeout is kept, so the stored
        // value is either -1 or positive.
        if (timeout > 0) {
            this.timeout = timeout;
        }
        return this;
    }

    /**
     * get the timeout
     *
     * @return timeout in milliseconds
     */
    public int getTimeout() {

        // Only the unset value falls back, to 1000 * 60 = 60000 ms.
        return timeout <= -1 ? 1000 * 60 : timeout;
    }

    /**
     * enable the gps provider or not
     *
     * @param gpsEnabled {@code true} enable gps
     * @return this
     */
    public LocationConfig setGpsEnabled(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
        return this;
    }

    /**
     * test the gps enabled or not
     *
     * @return true is enabled false otherway
     */
    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    /**
     * set network provider enabled or not
     *
     * @param networkEnabled {@code true} will enable the provider
     * @return this
     */
    public LocationConfig setNetworkEnabled(boolean networkEnabled) {
        this.networkEnabled = networkEnabled;
        return this;
    }

    /**
     * test the network provider enabled or not
     *
     * @return true if enabled false otherway
     */
    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    /**
     * set the passive provider enabled or not
     *
     * @param passiveEnabled {@code true} will enable the provider
     * @return this
     */
    public LocationConfig setPassiveEnabled(boolean passiveEnabled) {
        this.passiveEnabled = passiveEnabled;
        return this;
    }

    /**
     * test the passive provider enabled or not
     *
     * @return true if enabled false otherway
     */
    public boolean isPassiveEnabled() {
        return passiveEnabled;
    }
}
