/*
 * Handles the interaction callbacks of one shown full-screen interstitial and keeps its once-only
 * flags on the FullScreenAdLoader that built it, so the state lives with that load. The first
 * click records data, may report price info and a delayed click, and may record a show on the
 * controller's current ad. The first show reports event 1, may attach price, loss and win data,
 * and may refresh controller state. A close stores a timestamp, a render failure reports error 3,
 * and video completion sends events 5 and then 6.
 */
package com.wc.ads;

import android.os.SystemClock;

import com.adcore.util.AdHelper;
import com.adcore.util.PositionRegistry;
import com.adcore.util.TextCodec;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final FullScreenAdLoader loader;
    /**
     * Holds the DSP name and weight joined with a decoded string. It is recorded as the detail of
     * the first show.
     */
    public final String dspInfo;
    public final boolean priceEnabled;
    public final boolean lossEnabled;
    public final boolean winEnabled;

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        // Event 4 goes to the callback on every click, but only the first click reaches the
        // guarded block.
        AdController.reportAdEvent(loader.adController, loader.callback, 4);
        if (!loader.clicked) {
            loader.clicked = true;
            loader.adController.recordAdData(loader.activity, loader.adPositionId, loader.adCode, loader.adSlotId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.scene, 4, loader.adSlotId);
            // Uses the same threshold as the feed path: price info is sent only for an ecpm above
            // 2000, and at most once per load.
            if (!loader.priceReported && loader.adController.isAdEnabled() && loader.adController.lastEcpm > 2000) {
                loader.priceReported = true;
                loader.adController.reportPriceInfo(loader.activity, loader.adController.lastEcpm);
            }
            if (!loader.clickReported && !loader.cached && loader.adController.isAdEnabled()) {
                loader.clickReported = true;
                loader.adController.reportDelayedClick(loader.activity, loader.adPositionId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.adSlotId, loader.adCode, loader.scene, 10000);
            }
            // This reads the controller's currentAd, which the loader set before showing, not the
            // ad passed into this callback.
            if (loader.adController.isAdEnabled() && loader.adController.checkSwitch(loader.adController.switchFlagC, 5, true)) {
                AdHelper.recordAdShow(loader.adController.currentAd);
            }
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        AdController.reportAdEvent(loader.adController, loader.callback, 2);
        loader.adController.lastFullScreenCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String errorMsg) {
        AdController.reportAdEvent(loader.adController, loader.callback, 3);
        // The detail is the numeric render code, then a decoded string, then the SDK message.
        loader.adController.reportError(loader.activity, loader.adPositionId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.scene, 3, code + TextCodec.decode(new byte[]{}, new byte[]{}) + errorMsg);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        if (!loader.shown) {
            loader.shown = true;
            AdController.reportAdEvent(loader.adController, loader.callback, 1);
            loader.adController.recordAdData(loader.activity, loader.adPositionId, loader.adCode, loader.adSlotId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.scene, 1, dspInfo);
            // Multi-price data is attached only when ads are enabled, the position is not in the
            // registry for type 5, and at least one of the three flags is true.
            if (loader.adController.isAdEnabled() && !PositionRegistry.Holder.INSTANCE.containsAdPosition(loader.adController.adKey, loader.adPositionId, 5) && (priceEnabled || lossEnabled || winEnabled)) {
                AdHelper.setMultiPrice(ad, priceEnabled, lossEnabled, winEnabled);
            }
            // State is refreshed when the ad is a fallback, when the show was forced, or when its
            // slot is an auto-show slot.
            if (loader.adController.isAdEnabled() && (loader.fallbackUsed || loader.forceShow || loader.adController.isAutoShowSlot(loader.slot))) {
                loader.adController.refreshAdState();
            }
        }
    }

    /**
     * A skipped video reports nothing.
     */
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        // Completion sends event 5 and then event 6 to the same callback, in that order.
        AdController.reportAdEvent(loader.adController, loader.callback, 5);
        AdController.reportAdEvent(loader.adController, loader.callback, 6);
    }

    public FullScreenInteractionListener(FullScreenAdLoader loader, String dspInfo, boolean priceEnabled, boolean lossEnabled, boolean winEnabled) {
        this.loader = loader;
        this.dspInfo = dspInfo;
        this.priceEnabled = priceEnabled;
        this.lossEnabled = lossEnabled;
        this.winEnabled = winEnabled;
    }
}
