package com.xiaomi.ad.mediation;

import android.os.SystemClock;

/** Stand-in for what every ad of the ad network SDK has (see MMAdSdk). An ad expires after 30 minutes. */
public abstract class MMAd {
    public static final long EXPIRES_AFTER_MS = 30 * 60 * 1000L;

    private final MMAdConfig config;
    private final long loadedAt = SystemClock.elapsedRealtime();
    protected boolean destroyed;

    protected MMAd(MMAdConfig config) {
        this.config = config;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > EXPIRES_AFTER_MS;
    }

    public String getDspName() {
        return "placeholder";
    }

    public String getWeight() {
        return "1";
    }

    public void onDestroy() {
        destroyed = true;
    }
}
