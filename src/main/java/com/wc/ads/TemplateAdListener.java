/*
 * Forwards template ad events to the AdController of the owning TemplateAdCallback. It reports
 * event codes and detailed actions using that callback's position, title, key and posType. Error
 * and dismiss release the ad with true, while every click releases it with false. The shown and
 * clicked flags limit the show report and first-click logic to once per listener. Within the first
 * click, dismissed and clickReported also guard the click-delay handling and the delayed click
 * report.
 */
package com.wc.ads;

import android.os.SystemClock;

import com.adcore.util.ErrorFormatter;
import com.adcore.util.StringTool;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/** 模板广告交互监听 */
public class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateAdCallback templateCallback;
    /**
     * First part of the extra field in the show report.
     */
    public final String titleText;
    public boolean clickReported;
    public boolean clicked;
    /**
     * Set only by the click-delay branch, not by onAdDismissed, despite its name.
     */
    public boolean dismissed;
    public boolean shown;

    public TemplateAdListener(TemplateAdCallback templateAdCallback, String titleText) {
        this.templateCallback = templateAdCallback;
        this.titleText = titleText;
        this.clickReported = false;
        this.clicked = false;
        this.shown = false;
        this.dismissed = false;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onError(MMAdError mMAdError) {
        String errorCode;
        if (mMAdError != null) {
            errorCode = mMAdError.externalErrorCode;
        } else {
            errorCode = "";
        }
        // An error is reported both as load error 3 and as action 3 with formatted details, then
        // the ad is released with true.
        AdController.reportLoadError(this.templateCallback.adController, this.templateCallback.callback, 3, errorCode);
        this.templateCallback.adController.reportAdAction(this.templateCallback.activity, this.templateCallback.positionId, this.templateCallback.adTitle, this.templateCallback.adKey, StringTool.decode(new byte[]{}, new byte[]{}), this.templateCallback.posType, 3, ErrorFormatter.format(mMAdError, ""));
        this.templateCallback.releaseAd(true);
    }

    @Override
    public void onAdClicked() {
        // Event 4 goes out on every click; the action report and delay steps run only for the
        // first.
        AdController.reportEvent(this.templateCallback.adController, this.templateCallback.callback, 4);
        if (!this.clicked) {
            this.clicked = true;
            this.templateCallback.adController.reportAdAction(this.templateCallback.activity, this.templateCallback.positionId, this.templateCallback.adTitle, this.templateCallback.adKey, StringTool.decode(new byte[]{}, new byte[]{}), this.templateCallback.posType, 4, this.templateCallback.adKey);
            if (!this.dismissed && this.templateCallback.adController.isAdEnabled()) {
                int delay = this.templateCallback.adController.clickDelay;
                // Only delays above 2000 are handled, for example 3000 triggers handleClickDelay
                // and 2000 does not.
                if (delay > 2000) {
                    this.dismissed = true;
                    this.templateCallback.adController.handleClickDelay(this.templateCallback.activity, delay);
                }
            }
            // The delayed click report (10000) runs once per listener and only when the callback's
            // ad was not cached.
            if (!this.clickReported && !this.templateCallback.isCached && this.templateCallback.adController.isAdEnabled()) {
                this.clickReported = true;
                this.templateCallback.adController.reportDelayedClick(this.templateCallback.activity, this.templateCallback.positionId, StringTool.decode(new byte[]{}, new byte[]{}), this.templateCallback.adKey, this.templateCallback.adTitle, this.templateCallback.posType, 10000);
            }
        }
        // Runs on every click, repeats included, after the first-click reports above.
        this.templateCallback.releaseAd(false);
    }

    @Override
    public void onAdDismissed() {
        AdController.reportEvent(this.templateCallback.adController, this.templateCallback.callback, 2);
        this.templateCallback.releaseAd(true);
        // Dismiss time uses elapsedRealtime, recorded after the ad has been released.
        this.templateCallback.adController.lastDismissTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdShow() {
        if (!this.shown) {
            this.shown = true;
            AdController.reportEvent(this.templateCallback.adController, this.templateCallback.callback, 1);
            // The extra field is titleText, a decoded separator, and one of two decoded labels
            // chosen by whether the ad was cached.
            this.templateCallback.adController.reportAdAction(this.templateCallback.activity, this.templateCallback.positionId, this.templateCallback.adTitle, this.templateCallback.adKey, StringTool.decode(new byte[]{}, new byte[]{}), this.templateCallback.posType, 1, this.titleText + StringTool.decode(new byte[]{}, new byte[]{}) + (this.templateCallback.isCached ? StringTool.decode(new byte[]{}, new byte[]{}) : StringTool.decode(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    public void onAdRenderFailed() {
        AdController.reportEvent(this.templateCallback.adController, this.templateCallback.callback, 3);
        // Render failure is reported as action 3 with an empty detail, and unlike onError the ad
        // is not released.
        this.templateCallback.adController.reportAdAction(this.templateCallback.activity, this.templateCallback.positionId, this.templateCallback.adTitle, this.templateCallback.adKey, StringTool.decode(new byte[]{}, new byte[]{}), this.templateCallback.posType, 3, "");
    }
}
