/*
 * Forwards the Xiaomi mediation SDK's interstitial interaction events to the AdController. Each
 * event goes out as a numbered event code through reportEvent, and show, click and failure also
 * get a detailed action report. All context (controller, callback, activity, position, slot,
 * source, type) is read from the InterstitialLoadCallback that built this listener, and the three
 * show flags are fixed at construction. The shown and clicked fields let the show and first-click
 * logic run once per listener even if the SDK repeats a callback. Flags on the load callback
 * (rewardReported, loadReported) are set from here, so the load callback keeps a record of which
 * click steps already ran.
 */
package com.wc.ads;

import android.os.SystemClock;

import com.adcore.util.AdInspector;
import com.adcore.util.CacheManager;
import com.adcore.util.StringTool;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/** 插屏广告交互监听 */
public class InterstitialAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * Shared load state; its fields are read on every event and two of its flags are written in
     * onAdClicked.
     */
    public final InterstitialLoadCallback loadCallback;
    /**
     * These three flags come from InterstitialLoadCallback just before showing; fallbackEnabled
     * and preferred are false whenever tryShowSlot succeeded there.
     */
    public final boolean autoRefresh;
    public final boolean fallbackEnabled;
    public final boolean preferred;
    /**
     * DSP name and weight joined by a decoded separator, sent as the extra field of the show
     * report.
     */
    public final String dspInfo;
    public boolean shown = false;
    public boolean clicked = false;

    public InterstitialAdListener(InterstitialLoadCallback loadCallback, String dspInfo, boolean autoRefresh, boolean fallbackEnabled, boolean preferred) {
        this.loadCallback = loadCallback;
        this.dspInfo = dspInfo;
        this.autoRefresh = autoRefresh;
        this.fallbackEnabled = fallbackEnabled;
        this.preferred = preferred;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        // Only the first show is handled, so a repeated SDK show callback reports nothing and
        // schedules no second load.
        if (!this.shown) {
            this.shown = true;
            AdController.reportEvent(this.loadCallback.adController, this.loadCallback.callback, 1);
            this.loadCallback.adController.reportAdAction(this.loadCallback.activity, this.loadCallback.positionId, this.loadCallback.adType, this.loadCallback.adSource, StringTool.decode(new byte[]{}, new byte[]{}), this.loadCallback.slotId, 1, this.dspInfo);
            if (this.loadCallback.adController.isAdEnabled()) {
                CacheManager cacheManager = CacheManager.Holder.INSTANCE;
                // Show options are applied only when the position is not cached for slot type 2
                // and at least one of the three flags is set.
                if (!cacheManager.isCached(this.loadCallback.adController.cacheConfig, this.loadCallback.positionId, 2)) {
                    if (this.autoRefresh || this.fallbackEnabled || this.preferred) {
                        AdInspector.applyShowOptions(mMFullScreenInterstitialAd, this.autoRefresh, this.fallbackEnabled, this.preferred);
                    }
                }
            }
            // The next load is scheduled only with ads enabled and when the load was marked
            // handled, was a preload, or the controller says this posType needs a reload.
            if (this.loadCallback.adController.isAdEnabled() && (this.loadCallback.handled || this.loadCallback.preload || this.loadCallback.adController.needsReload(this.loadCallback.posType))) {
                this.loadCallback.adController.scheduleNextLoad();
            }
        }
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mMFullScreenInterstitialAd, int code, String errorMsg) {
        AdController.reportEvent(this.loadCallback.adController, this.loadCallback.callback, 3);
        // The failure detail is the SDK error code, a decoded separator and the SDK message, in
        // that order.
        this.loadCallback.adController.reportAdFailure(this.loadCallback.activity, this.loadCallback.positionId, StringTool.decode(new byte[]{}, new byte[]{}), this.loadCallback.slotId, 3, code + StringTool.decode(new byte[]{}, new byte[]{}) + errorMsg);
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        // Video completion is reported as two events, 5 and then 6.
        AdController.reportEvent(this.loadCallback.adController, this.loadCallback.callback, 5);
        AdController.reportEvent(this.loadCallback.adController, this.loadCallback.callback, 6);
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        // Event 4 goes out on every click; everything below runs only for the first click.
        AdController.reportEvent(this.loadCallback.adController, this.loadCallback.callback, 4);
        if (!this.clicked) {
            this.clicked = true;
            this.loadCallback.adController.reportAdAction(this.loadCallback.activity, this.loadCallback.positionId, this.loadCallback.adType, this.loadCallback.adSource, StringTool.decode(new byte[]{}, new byte[]{}), this.loadCallback.slotId, 4, this.loadCallback.adSource);
            if (!this.loadCallback.rewardReported && this.loadCallback.adController.isAdEnabled()) {
                int delay = this.loadCallback.adController.clickDelay;
                // Only delays above 2000 are handled: 1500 is skipped, 3000 calls handleClickDelay
                // and sets rewardReported so it cannot run again for this load.
                if (delay > 2000) {
                    this.loadCallback.rewardReported = true;
                    this.loadCallback.adController.handleClickDelay(this.loadCallback.activity, delay);
                }
            }
            // The delayed click report (10000) runs once per load and never for a bidding source.
            if (!this.loadCallback.loadReported && !this.loadCallback.bidding && this.loadCallback.adController.isAdEnabled()) {
                this.loadCallback.loadReported = true;
                this.loadCallback.adController.reportDelayedClick(this.loadCallback.activity, this.loadCallback.positionId, StringTool.decode(new byte[]{}, new byte[]{}), this.loadCallback.adSource, this.loadCallback.adType, this.loadCallback.slotId, 10000);
            }
            if (this.loadCallback.adController.isAdEnabled() && this.loadCallback.adController.checkPolicy(this.loadCallback.adController.policyConfig, 2, true)) {
                AdInspector.onPolicyClick(this.loadCallback.adController.currentAd);
            }
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        AdController.reportEvent(this.loadCallback.adController, this.loadCallback.callback, 2);
        // Close time uses elapsedRealtime, which counts from boot and is unaffected by wall-clock
        // changes.
        this.loadCallback.adController.lastCloseTime = SystemClock.elapsedRealtime();
    }
}
