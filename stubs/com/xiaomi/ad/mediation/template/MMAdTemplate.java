package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdRequest;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ad network SDK's template ad loader (see MMAdSdk). */
public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdRequest.answer(config, MMTemplateAd::new, ad -> listener.onTemplateAdLoaded(Collections.singletonList(ad)),
                listener::onTemplateAdLoadError);
    }
}
