package com.xiaomi.ad.mediation;

import android.content.Context;

/**
 * Stand-in for the ad network SDK (not rebuilt): no network, no real ads. Loads answer on the main
 * looper with one plain placeholder ad built from the request, or with an MMAdError for a request
 * it cannot serve. This class is its start-up.
 */
public final class MMAdSdk {
    private static Context appContext;

    private MMAdSdk() {
    }

    public static void init(Context context, String appId, String appKey) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
