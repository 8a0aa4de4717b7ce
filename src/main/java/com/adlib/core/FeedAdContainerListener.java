/*
 * Logs the start, end and error of a feed ad's video under AdReporter.TAG; it changes no ad state.
 */
package com.adlib.core;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** Writes a feed ad's video events to the log. */
public class FeedAdContainerListener implements MMFeedAd.FeedAdVideoListener {
    @Override
    public void onVideoStart(MMFeedAd ad) {
        Log.i(AdReporter.TAG, "video start");
    }

    @Override
    public void onVideoCompleted(MMFeedAd ad) {
        Log.i(AdReporter.TAG, "video completed");
    }

    @Override
    public void onVideoError(MMFeedAd ad, MMAdError error) {
        // A null error logs the empty default text; otherwise code:message follows.
        Log.i(AdReporter.TAG, "video error " + ErrorUtils.toMessage(error, ""));
    }
}
