package com.xiaomi.ad.mediation.fullscreeninterstitial;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdRequest;

/** Stand-in for the ad network SDK's full-screen ad loader (see MMAdSdk). */
public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMAdRequest.answer(config, MMFullScreenInterstitialAd::new, listener::onFullScreenInterstitialAdLoaded,
                listener::onFullScreenInterstitialAdLoadError);
    }
}
