/*
 * Keeps one process-wide count per pair of ad type and action, and logs each new running total.
 */
package com.adlib.core;

import android.content.Context;
import android.util.Log;

import com.gamelt.mxrppdzz2.mi.StringFog;

import java.util.HashMap;
import java.util.Map;

/** Click statistics per ad type, written to the log. */
public class AdReporter {
    public static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    public static final class Stats {
        public static final Stats INSTANCE = new Stats();

        /**
         * Keys are adType * 100 + action, so type 2 with action 3 is key 203; pairs stay apart
         * while action is 0 to 99.
         */
        private final Map<Integer, Integer> counts = new HashMap<>();

        /**
         * Synchronized because every caller shares this HashMap through INSTANCE.
         */
        public synchronized int report(Context context, int adType, int action) {
            int count = counts.merge(adType * 100 + action, 1, Integer::sum);
            Log.i(TAG, "ad type " + adType + " action " + action + " count " + count);
            return count;
        }
    }
}
