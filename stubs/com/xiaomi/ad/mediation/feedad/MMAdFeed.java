package com.xiaomi.ad.mediation.feedad;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdRequest;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ad network SDK's feed ad loader (see MMAdSdk). */
public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdRequest.answer(config, MMFeedAd::new, ad -> listener.onFeedAdLoaded(Collections.singletonList(ad)),
                listener::onFeedAdLoadError);
    }
}
