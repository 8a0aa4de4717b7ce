/*
 * Handles the load result of one fullscreen interstitial request and shows the ad at once. It
 * records the ad's type, source and eCPM, then runs a chain of controller checks that decides
 * whether the load counts as handled. Before showing, it installs an InterstitialAdListener that
 * keeps a reference to this instance. Fields set here (positionId, adType, adSource, bidding,
 * handled) must therefore be filled before setInteractionListener. Each new ad replaces and
 * destroys the controller's currentAd. A null ad, an ad found expired while the expiry check is
 * on, and a load error are all reported as event 3 and never shown.
 */
package com.wc.ads;

import android.app.Activity;

import com.adcore.util.AdInspector;
import com.adcore.util.AdLoadListener;
import com.adcore.util.CacheManager;
import com.adcore.util.ErrorFormatter;
import com.adcore.util.FeatureConfig;
import com.adcore.util.InterstitialListenerWrapper;
import com.adcore.util.ReflectHelper;
import com.adcore.util.SourceChecker;
import com.adcore.util.StringTool;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Objects;

import org.json.JSONObject;

public class InterstitialLoadCallback extends AdLoadListener {
    public final AdController adController;
    public final AdCallback callback;
    public final Activity activity;
    public final String slotId;
    /**
     * Ad info from AdInspector; when null, type and source are read reflectively instead.
     */
    public Object adObject;
    public String adSource;
    public String adType;
    public final boolean preload;
    public final int posType;
    public boolean bidding = false;
    /**
     * Becomes true at the first of the preload, preload-policy or cache checks that passes.
     */
    public boolean handled;
    /**
     * Stays -1 unless info is extracted directly; the reflective path never sets it.
     */
    public int ecpm = -1;
    public boolean loadReported = false;
    public boolean rewardReported = false;
    /**
     * Starts as the constructor value and is replaced on load by the tag or, when allowed, the SDK
     * config.
     */
    public String positionId;

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        JSONObject jSONObject;
        // Failure is reported with the tag because positionId has not been updated from the load
        // yet.
        if (mMFullScreenInterstitialAd == null || (this.adController.checkExpiry && mMFullScreenInterstitialAd.isExpired())) {
            AdController.reportEvent(this.adController, this.callback, 3);
            this.adController.reportAdFailure(this.activity, (String) this.tag, StringTool.decode(new byte[]{}, new byte[]{}), this.slotId, 3, StringTool.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!(this.adController.bannerRecord == null)) {
            this.adController.bannerRecord.clear();
        }
        // The next load is scheduled before any check on this ad, so it happens even when the ad
        // is later treated as handled.
        this.adController.scheduleNextLoad();
        this.positionId = (String) this.tag;
        if (this.adController.useConfigPosition && mMFullScreenInterstitialAd.getConfig() != null) {
            this.positionId = mMFullScreenInterstitialAd.getConfig().adPositionId;
        }
        this.adObject = AdInspector.extractInfo(mMFullScreenInterstitialAd);
        if (this.adObject != null) {
            this.adType = AdInspector.getAdType(this.adObject);
            this.adSource = AdInspector.getAdSource(this.adObject);
            this.ecpm = AdInspector.getEcpm(this.adObject);
            // bidding later stops the delayed click report in InterstitialAdListener.
            this.bidding = SourceChecker.isBiddingSource(this.activity, this.adSource);
            if (this.adController.isAdEnabled() && this.adController.isSlotEnabled(2)) {
                AdController.cacheAd(this.adController, this.adObject);
            }
        } else {
            // Fall back to reading the ad info reflectively when it cannot be extracted directly
            if (ReflectHelper.getInstance().isAvailable()) {
                // Only a JSONObject result is used; any other result leaves adType and adSource
                // unchanged (null unless set earlier).
                Object result = ReflectHelper.invoke(ReflectHelper.getInstance().target, AdInspector.helperClass, StringTool.decode(new byte[]{}, new byte[]{}), new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{mMFullScreenInterstitialAd});
                if (result == null || !(result instanceof JSONObject)) {
                    jSONObject = null;
                } else {
                    jSONObject = (JSONObject) result;
                }
            } else {
                jSONObject = null;
            }
            if (jSONObject != null) {
                this.adType = AdInspector.getAdType(jSONObject);
                this.adSource = AdInspector.getAdSource(jSONObject);
            }
        }
        // Preload is tried only for a ready slot with the feature enabled, using the normalized
        // SDK weight and the eCPM read above.
        if (this.adController.isSlotReady(2)) {
            if (FeatureConfig.getInstance().enabled && this.adController.tryPreload(this.activity, 2, this.positionId, this.adType, this.adSource, StringTool.normalizeWeight(mMFullScreenInterstitialAd.getWeight()), this.ecpm, this.bidding)) {
                this.handled = true;
            }
        }
        // Each later check is skipped once handled is true, so at most one of these branches sets
        // it.
        if (!(this.handled || !this.adController.isAdEnabled() || !this.adController.checkPolicy(this.adController.preloadConfig, 2, true))) {
            this.handled = true;
        }
        if (!(this.handled || !this.adController.isAdEnabled() || (!CacheManager.Holder.INSTANCE.isCached(this.adController.cacheConfig, this.positionId, 2) && !CacheManager.Holder.INSTANCE.isFallbackCached(this.adController.fallbackCache, this.positionId, 2)))) {
            this.handled = true;
        }
        // The previous ad is destroyed before the reference is replaced, so the controller only
        // holds the newest ad.
        if (this.adController.currentAd != null) {
            this.adController.currentAd.onDestroy();
        }
        this.adController.currentAd = mMFullScreenInterstitialAd;
        if (!(this.adController.bannerRecord == null)) {
            this.adController.bannerRecord.update(this.positionId, this.adType, this.adSource, this.ecpm, this.bidding);
        }
        if (this.adController.needsReset) {
            // Objects.equals treats two null records as equal, so the slot is also reset when both
            // records are null.
            if (!this.adController.isAdEnabled() || Objects.equals(this.adController.activeRecord, this.adController.bannerRecord)) {
                this.adController.resetSlot(0);
            }
        }
        String dspInfo = mMFullScreenInterstitialAd.getDspName() + StringTool.decode(new byte[]{}, new byte[]{}) + mMFullScreenInterstitialAd.getWeight();
        // When canReportSlot is false, the && skips tryShowSlot entirely and slotShown is false.
        boolean slotShown = this.adController.canReportSlot(2) && this.adController.tryShowSlot(this.activity, 2, this.positionId, this.adType, this.adSource, StringTool.normalizeWeight(mMFullScreenInterstitialAd.getWeight()), this.ecpm);
        boolean autoRefresh = this.adController.isAutoRefresh(2);
        // A successful slot show forces fallbackEnabled and preferred to false, while autoRefresh
        // is read either way.
        boolean fallbackEnabled = !slotShown ? this.adController.isFallbackEnabled(2) : false;
        boolean preferred = !slotShown ? this.adController.isPreferred(2) : false;
        // The listener must be set before showAd below, or the SDK's show callback would not reach
        // it.
        mMFullScreenInterstitialAd.setInteractionListener(new InterstitialListenerWrapper(new InterstitialAdListener(this, dspInfo, autoRefresh, fallbackEnabled, preferred)));
        AdController.reportShowState(this.adController, this.handled, this.posType, preferred, autoRefresh, 2);
        if (this.adController.checkPolicy(this.adController.showConfig, 2, true)) {
            AdInspector.applyShowPolicy(mMFullScreenInterstitialAd, true);
        }
        mMFullScreenInterstitialAd.showAd(this.activity);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
        String errorCode;
        if (mMAdError != null) {
            // A null error gives an empty code rather than a null one.
            errorCode = mMAdError.externalErrorCode;
        } else {
            errorCode = "";
        }
        AdController.reportLoadError(this.adController, this.callback, 3, errorCode);
        this.adController.reportAdFailure(this.activity, (String) this.tag, StringTool.decode(new byte[]{}, new byte[]{}), this.slotId, 3, ErrorFormatter.format(mMAdError, ""));
    }

    /**
     * handled starts false and positionId holds the caller's value until a successful load
     * replaces it.
     */
    public InterstitialLoadCallback(AdController adController, String positionId, AdCallback callback, Activity activity, String slotId, boolean preload, int posType) {
        this.adController = adController;
        this.callback = callback;
        this.activity = activity;
        this.slotId = slotId;
        this.preload = preload;
        this.posType = posType;
        this.positionId = positionId;
        this.handled = false;
    }
}
