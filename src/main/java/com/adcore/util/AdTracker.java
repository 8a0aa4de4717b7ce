/*
 * Counts an ad type's action in AdReporter's one shared Stats instance, so every tracker call adds
 * to the same totals.
 */
package com.adcore.util;

import android.content.Context;

import com.adlib.core.AdReporter;

/** Click statistics per ad type (see AdReporter). */
public class AdTracker {
    public static final class Holder {
        public static final AdTracker INSTANCE = new AdTracker();
    }

    public void track(Context context, int adType, int action) {
        AdReporter.Stats.INSTANCE.report(context, adType, action);
    }
}
