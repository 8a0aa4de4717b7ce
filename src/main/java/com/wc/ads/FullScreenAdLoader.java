/*
 * Loads a full-screen interstitial ad, decides how it should be treated, and then shows it at
 * once. On a successful load it rejects a null ad, or an expired one when checking is on, and
 * resolves the position id. It then reads the code, slot and ecpm from the ad info and runs a
 * chain of bid, switch and registry checks, any of which can set fallbackUsed. Next it stores the
 * ad on the controller, optionally preloads, builds a FullScreenInteractionListener carrying the
 * price, loss and win flags, reports the load result and calls showAd. The mutable fields are
 * shared state that the interaction listener reads and updates later.
 */
package com.wc.ads;

import android.app.Activity;

import com.adcore.util.AdCache;
import com.adcore.util.AdHelper;
import com.adcore.util.BaseFullScreenListener;
import com.adcore.util.BidConfig;
import com.adcore.util.ErrorUtil;
import com.adcore.util.FullScreenListenerWrapper;
import com.adcore.util.PositionRegistry;
import com.adcore.util.TextCodec;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdLoader extends BaseFullScreenListener {
    public final AdController adController;
    public final String initialPositionId;
    public final AdCallback callback;
    public final Activity activity;
    public final String scene;
    public final boolean forceShow;
    public final int slot;
    public String adCode;
    public String adSlotId;
    public String adPositionId;
    /**
     * Stays -1 when no ad info is found, so later reports carry -1 as the ecpm.
     */
    public int ecpm = -1;
    public boolean clicked = false;
    public boolean shown = false;
    public boolean clickReported = false;
    public boolean priceReported = false;
    /**
     * Set from the cache lookup on the slot id. When true, the listener skips the delayed click
     * report.
     */
    public boolean cached = false;
    /**
     * Once this is true, the later checks in the load path are skipped. It also lets the show
     * handler refresh controller state.
     */
    public boolean fallbackUsed = false;

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        // A null or expired ad is reported as error event 3 against the initial position id and is
        // never shown.
        if (mMFullScreenInterstitialAd == null || (adController.expireCheckEnabled && mMFullScreenInterstitialAd.isExpired())) {
            AdController.reportAdEvent(adController, callback, 3);
            adController.reportError(activity, initialPositionId, TextCodec.decode(new byte[]{}, new byte[]{}), scene, 3, TextCodec.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // The tag holds the default position. The ad config's position replaces it only when
        // useConfigPosition is on and a config exists.
        adPositionId = (String) this.tag;
        if (adController.useConfigPosition && mMFullScreenInterstitialAd.getConfig() != null) {
            adPositionId = mMFullScreenInterstitialAd.getConfig().adPositionId;
        }
        Object adInfo = AdHelper.getAdInfo(mMFullScreenInterstitialAd);
        if (adInfo != null) {
            adCode = AdHelper.getAdCode(adInfo);
            adSlotId = AdHelper.getSlotId(adInfo);
            ecpm = AdHelper.getEcpm(adInfo);
            cached = AdCache.isCached(activity, adSlotId);
            if (adController.isAdEnabled() && adController.isCacheable(5)) {
                AdController.cacheAdObject(adController, adInfo);
            }
        }
        // Bid reporting happens only when bidding is on for ad type 5 and the global BidConfig is
        // enabled. A true return marks the ad as fallback.
        if (adController.isBidEnabled(5)) {
            if (BidConfig.getInstance().enabled && adController.reportBid(activity, 5, adPositionId, adCode, adSlotId, TextCodec.parseNumber(mMFullScreenInterstitialAd.getWeight()), ecpm, cached)) {
                fallbackUsed = true;
            }
        }
        if (!fallbackUsed && adController.isAdEnabled() && adController.checkSwitch(adController.switchFlagA, 5, true)) {
            fallbackUsed = true;
        }
        if (!fallbackUsed && adController.isAdEnabled()) {
            PositionRegistry registry = PositionRegistry.Holder.INSTANCE;
            if (registry.containsAdPosition(adController.adKey, adPositionId, 5) || registry.containsBidPosition(adController.bidKey, adPositionId, 5)) {
                fallbackUsed = true;
            }
        }
        // The ad is stored on the controller before the listener is built, because the click
        // handler later reads currentAd from the controller rather than its own argument.
        adController.refreshAdState();
        adController.currentAd = mMFullScreenInterstitialAd;
        String dspInfo = mMFullScreenInterstitialAd.getDspName() + TextCodec.decode(new byte[]{}, new byte[]{}) + mMFullScreenInterstitialAd.getWeight();
        boolean preloadSuccess = false;
        if (adController.isPreloadEnabled(5)) {
            preloadSuccess = adController.tryPreload(activity, 5, adPositionId, adCode, adSlotId, TextCodec.parseNumber(mMFullScreenInterstitialAd.getWeight()), ecpm);
        }
        // A successful preload turns off both loss and win reporting, while the price flag does
        // not depend on it. For example, when the preload succeeds, lossEnabled and winEnabled are
        // false whatever the switches say.
        boolean lossEnabled = !preloadSuccess && adController.isLossEnabled(5);
        boolean winEnabled = !preloadSuccess && adController.isWinEnabled(5);
        boolean priceEnabled = adController.isPriceEnabled(5);
        // The listener is attached before showAd, so it is in place when the show begins.
        mMFullScreenInterstitialAd.setInteractionListener(new FullScreenListenerWrapper(new FullScreenInteractionListener(this, dspInfo, priceEnabled, lossEnabled, winEnabled)));
        AdController.reportLoadResult(adController, fallbackUsed, slot, winEnabled, priceEnabled, 5);
        if (adController.checkSwitch(adController.switchFlagB, 5, true)) {
            AdHelper.applySwitch(mMFullScreenInterstitialAd, true);
        }
        mMFullScreenInterstitialAd.showAd(activity);
    }

    public FullScreenAdLoader(AdController adController, String positionId, AdCallback callback, Activity activity, String scene, boolean forceShow, int slot) {
        this.adController = adController;
        this.initialPositionId = positionId;
        this.callback = callback;
        this.activity = activity;
        this.scene = scene;
        this.forceShow = forceShow;
        this.slot = slot;
        this.adPositionId = positionId;
        this.fallbackUsed = false;
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
        // A null error gives an empty external code. The report uses the initial position id,
        // since no loaded position has been resolved.
        String externalErrorCode = mMAdError != null ? mMAdError.externalErrorCode : "";
        AdController.reportAdErrorEvent(adController, callback, 3, externalErrorCode);
        adController.reportError(activity, initialPositionId, TextCodec.decode(new byte[]{}, new byte[]{}), scene, 3, ErrorUtil.describe(mMAdError, ""));
    }
}
