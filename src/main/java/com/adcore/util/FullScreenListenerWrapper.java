/*
 * Wraps a full-screen interstitial interaction listener so each of its six callbacks is forwarded
 * through InteractionListenerWrapper.pass, which logs a RuntimeException thrown by the wrapped
 * listener instead of letting it reach the ad SDK. The wrapper keeps no state beyond the listener
 * and adds no behaviour of its own, so arguments reach the listener exactly as the SDK gave them.
 */
package com.adcore.util;

import static com.adlib.core.InteractionListenerWrapper.pass;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener;

/** Passes each full-screen ad call on; a listener that throws does not break the ad flow. */
public class FullScreenListenerWrapper implements FullScreenInterstitialAdInteractionListener {
    /**
     * Set once; a null listener makes each call throw a NullPointerException inside pass, where it
     * is logged and dropped.
     */
    private final FullScreenInterstitialAdInteractionListener listener;

    public FullScreenListenerWrapper(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        pass(() -> listener.onAdShown(ad));
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        pass(() -> listener.onAdClicked(ad));
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        pass(() -> listener.onAdClosed(ad));
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        pass(() -> listener.onAdRenderFail(ad, code, message));
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        pass(() -> listener.onAdVideoComplete(ad));
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        pass(() -> listener.onAdVideoSkipped(ad));
    }
}
