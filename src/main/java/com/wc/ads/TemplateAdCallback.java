/*
 * Receives template ad load results and shows the ad. On a load with at least one ad it keeps the
 * first one, stores its DSP name as the title, and shows it through a TemplateAdListener labelled
 * with that name and the ad's weight. On an empty result or a load error it sends the failure to
 * both the controller's static report and reportAdAction, then calls releaseAd(true). releaseAd is
 * also the public way to take the container off screen, with or without ending the ad.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.adcore.util.ErrorFormatter;
import com.adcore.util.StringTool;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/** Loads the template (splash) ad into its container and shows it; releaseAd takes it off the screen. */
public class TemplateAdCallback implements MMAdTemplate.TemplateAdListener {
    public final AdController adController;
    public final AdCallback callback;
    public final Activity activity;
    public final String positionId;
    public final String posType;
    public final ViewGroup container;
    /**
     * Set only when a load succeeds, so a failure reported before any success carries a null
     * title.
     */
    public String adTitle;
    public String adKey;
    public boolean isCached;
    /**
     * Assigned on every load callback, and null after an empty or null result.
     */
    public MMTemplateAd ad;

    public TemplateAdCallback(AdController adController, String positionId, AdCallback callback, Activity activity,
                              String posType, ViewGroup container) {
        this.adController = adController;
        this.positionId = positionId;
        this.callback = callback;
        this.activity = activity;
        this.posType = posType;
        this.container = container;
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        // Only the first ad is used; a null list and an empty list both count as no ad.
        ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        if (ad == null) {
            AdController.reportEvent(adController, callback, 3);
            adController.reportAdAction(activity, positionId, adTitle, adKey, StringTool.decode(new byte[]{}, new byte[]{}), posType, 3, "");
            // ad is null on this path, so releaseAd only detaches the container and calls no
            // onDestroy.
            releaseAd(true);
            return;
        }
        adTitle = ad.getDspName();
        // The label passed to the listener joins the DSP name and the weight, so each shown ad can
        // be told apart in later reports.
        ad.showAd(new TemplateAdListener(this, ad.getDspName() + StringTool.decode(new byte[]{}, new byte[]{}) + ad.getWeight()));
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        // A null error is reported with an empty code instead of being dereferenced.
        AdController.reportLoadError(adController, callback, 3, error != null ? error.externalErrorCode : "");
        adController.reportAdAction(activity, positionId, adTitle, adKey, StringTool.decode(new byte[]{}, new byte[]{}), posType, 3, ErrorFormatter.format(error, ""));
        releaseAd(true);
    }

    /** Takes the container off the screen; with destroy the ad ends too. */
    public void releaseAd(boolean destroy) {
        // getParent returns a ViewParent, so the instanceof check skips both a null parent and a
        // parent that is not a ViewGroup; a second call after removal does nothing.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        // With destroy false the ad stays alive and only its container leaves the screen.
        if (destroy && ad != null) {
            ad.onDestroy();
        }
    }
}
