package com.wc.ads;

import android.os.SystemClock;

import com.adlib.core.AdReporter;
import com.adlib.core.AdUtils;
import com.adlib.core.ErrorUtils;
import com.adlib.core.TextUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdInteractionCallback implements MMFeedAd.FeedAdInteractionListener {

    public final FeedAdLoadCallback loadCallback;
    public final String dspInfo;
    public final int interactionType;

    public boolean clickHandled;   // 防重复: 点击只上报一次
    public boolean shownHandled;   // 防重复: 多次曝光只上报一次
    public boolean delayedReported;
    public boolean thresholdReported;

    public FeedAdInteractionCallback(FeedAdLoadCallback loadCallback, String dspInfo, int interactionType) {
        this.loadCallback = loadCallback;
        this.dspInfo = dspInfo;
        this.interactionType = interactionType;
        clickHandled = false;
        shownHandled = false;
        delayedReported = false;
        thresholdReported = false;
    }

    @Override
    public final void onAdClicked(MMFeedAd ad) {
        AdController.postResult(this.loadCallback.controller, this.loadCallback.callback, 4);

        if (!clickHandled) {
            clickHandled = true;
            String scene = TextUtil.builder("").append(this.loadCallback.adScene).toString();
            this.loadCallback.controller.reportEvent(this.loadCallback.activity, this.loadCallback.positionId,
                    scene, this.loadCallback.sourceId, AdUtils.decode(new byte[0], new byte[0]),
                    this.loadCallback.slotKey, 4, this.loadCallback.sourceId);

            if (!thresholdReported && this.loadCallback.controller.isStrategyEnabled()) {
                int clickDelayMs = this.loadCallback.controller.clickDelayMs;
                if (clickDelayMs > 2000) {
                    thresholdReported = true;
                    this.loadCallback.controller.handleClickDelay(this.loadCallback.activity, clickDelayMs);
                }
            }

            // Only when the advertised app is not installed yet
            if (!this.delayedReported && !this.loadCallback.installed && this.loadCallback.controller.isStrategyEnabled()) {
                this.delayedReported = true;
                this.loadCallback.controller.scheduleDelayedReport(this.loadCallback.activity, this.loadCallback.positionId,
                        AdUtils.decode(new byte[0], new byte[0]), this.loadCallback.sourceId, this.loadCallback.title,
                        this.loadCallback.slotKey, 10000);
            }

            AdReporter.Stats.INSTANCE.report(this.loadCallback.activity, 9, 4);
        }

        this.loadCallback.controller.removeFloatingView();
        this.loadCallback.controller.dismissFloatingPopup();
    }

    @Override
    public final void onAdClosed(MMFeedAd ad) {
        this.loadCallback.controller.sendResult(this.loadCallback.callback, 2);
        this.loadCallback.controller.lastCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdError(MMFeedAd ad, MMAdError error) {
        this.loadCallback.controller.sendResult(this.loadCallback.callback, 3);
        this.loadCallback.controller.reportEvent(this.loadCallback.activity, this.loadCallback.positionId,
                this.loadCallback.title, this.loadCallback.sourceId, AdUtils.decode(new byte[0], new byte[0]),
                this.loadCallback.slotKey, 3, ErrorUtils.toMessage(error, ""));
    }

    @Override
    public final void onAdShown(MMFeedAd ad) {
        if (!shownHandled) {
            shownHandled = true;
            AdController.postResult(this.loadCallback.controller, this.loadCallback.callback, 1);

            this.loadCallback.controller.reportEvent(this.loadCallback.activity, this.loadCallback.positionId,
                    this.loadCallback.title, this.loadCallback.sourceId, AdUtils.decode(new byte[0], new byte[0]),
                    this.loadCallback.slotKey, 1,
                    this.dspInfo + AdUtils.decode(new byte[0], new byte[0])
                            + this.interactionType + AdUtils.decode(new byte[0], new byte[0])
                            + this.loadCallback.installed);
        }
    }
}
