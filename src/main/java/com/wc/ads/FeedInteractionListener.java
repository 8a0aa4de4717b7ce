/*
 * Receives interaction callbacks for one loaded feed ad and forwards them to the owning loader's
 * controller and callback. The four boolean flags make the first click and the first show run
 * their recording and reporting steps at most once per listener instance. The raw click event and
 * the controller's feed-click handling still run on every click. A close stores an
 * elapsed-realtime timestamp on the controller, and an ad error reports code 3 with the SDK's
 * external error code.
 */
package com.wc.ads;

import android.os.SystemClock;

import com.adcore.util.AdTracker;
import com.adcore.util.ErrorUtil;
import com.adcore.util.TextCodec;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoader loader;
    public final String label;
    public final int position;
    /**
     * Once-only guards. A new listener starts with all four false, so each registered ad gets its
     * own first-click and first-show handling.
     */
    public boolean clickLogged;
    public boolean clickHandled;
    public boolean shownHandled;
    public boolean priceHandled;

    @Override
    public void onAdClicked(MMFeedAd mMFeedAd) {
        AdController.reportAdEvent(loader.controller, loader.callback, 4);
        if (!clickHandled) {
            clickHandled = true;
            loader.controller.recordAdData(loader.activity, loader.placementId, loader.title, loader.slotId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.tag, 4, loader.slotId);
            // Price info is sent only when the ecpm is strictly above 2000 (2001 qualifies, 2000
            // does not), and at most once per listener, after the click has been recorded.
            if (!priceHandled && loader.controller.isAdEnabled() && loader.controller.lastEcpm > 2000) {
                priceHandled = true;
                loader.controller.reportPriceInfo(loader.activity, loader.controller.lastEcpm);
            }
            // The delayed click report is skipped for cached ads. The last argument, 10000, is
            // passed as the delay.
            if (!clickLogged && !loader.isCached && loader.controller.isAdEnabled()) {
                clickLogged = true;
                loader.controller.reportDelayedClick(loader.activity, loader.placementId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.slotId, loader.title, loader.tag, 10000);
            }
            AdTracker.Holder.INSTANCE.track(loader.activity, 3, 4);
        }
        // Runs on every click, including repeats that skip the guarded block above.
        loader.controller.handleFeedClick();
    }

    @Override
    public void onAdShown(MMFeedAd mMFeedAd) {
        if (!shownHandled) {
            shownHandled = true;
            AdController.reportAdEvent(loader.controller, loader.callback, 1);
            // The show detail joins the label, the list position and the cached flag with decoded
            // strings between them, for example the label, then 3, then false.
            loader.controller.recordAdData(loader.activity, loader.placementId, loader.title, loader.slotId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.tag, 1, label + TextCodec.decode(new byte[]{}, new byte[]{}) + position + TextCodec.decode(new byte[]{}, new byte[]{}) + loader.isCached);
        }
    }

    @Override
    public void onAdClosed(MMFeedAd mMFeedAd) {
        AdController.reportAdEvent(loader.controller, loader.callback, 2);
        // The stored value comes from the monotonic elapsedRealtime clock, not from wall time.
        loader.controller.lastFeedCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd mMFeedAd, MMAdError mMAdError) {
        // A null error falls back to an empty code, so the report call still runs.
        String externalErrorCode = mMAdError != null ? mMAdError.externalErrorCode : "";
        AdController.reportAdErrorEvent(loader.controller, loader.callback, 3, externalErrorCode);
        loader.controller.recordAdData(loader.activity, loader.placementId, loader.title, loader.slotId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.tag, 3, ErrorUtil.describe(mMAdError, ""));
    }

    public FeedInteractionListener(FeedAdLoader loader, String label, int position) {
        this.loader = loader;
        this.label = label;
        this.position = position;
        this.clickLogged = false;
        this.clickHandled = false;
        this.shownHandled = false;
        this.priceHandled = false;
    }
}
