package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the ad network SDK's request (see MMAdSdk). */
public class MMAdConfig {
    public final String adPositionId;
    public final Activity activity;
    public ViewGroup templateContainer;

    public MMAdConfig(String adPositionId, Activity activity) {
        this.adPositionId = adPositionId;
        this.activity = activity;
    }
}
