package com.wc.ads;

import android.os.SystemClock;

import com.adcore.util.AdTracker;
import com.adcore.util.ErrorUtil;
import com.adcore.util.TextCodec;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedLoadListener loader;
    public final String label;
    public final int position;
    public boolean clickLogged;
    public boolean clickHandled;
    public boolean shownHandled;
    public boolean priceHandled;

    @Override
    public void onAdClicked(MMFeedAd mMFeedAd) {
        AdController.reportAdEvent(loader.adController, loader.callback, 4);
        if (!clickHandled) {
            clickHandled = true;
            loader.adController.recordAdData(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextCodec.decode(new byte[]{}, new byte[]{}), loader.cached, 4, loader.adImageUrl);
            if (!priceHandled && loader.adController.isAdEnabled() && loader.adController.lastEcpm > 2000) {
                priceHandled = true;
                loader.adController.reportPriceInfo(loader.activity, loader.adController.lastEcpm);
            }
            if (!clickLogged && !loader.appInstalled && loader.adController.isAdEnabled()) {
                clickLogged = true;
                loader.adController.reportDelayedClick(loader.activity, loader.adPositionId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.adImageUrl, loader.adTitle, loader.cached, 10000);
            }
            String trackerTag = AdTracker.TAG;
            AdTracker.Holder.INSTANCE.track(loader.activity, 3, 4);
        }
        loader.adController.handleFeedClick();
    }

    @Override
    public void onAdShown(MMFeedAd mMFeedAd) {
        if (!shownHandled) {
            shownHandled = true;
            AdController.reportAdEvent(loader.adController, loader.callback, 1);
            loader.adController.recordAdData(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextCodec.decode(new byte[]{}, new byte[]{}), loader.cached, 1, label + TextCodec.decode(new byte[]{}, new byte[]{}) + position + TextCodec.decode(new byte[]{}, new byte[]{}) + loader.appInstalled);
        }
    }

    @Override
    public void onAdClosed(MMFeedAd mMFeedAd) {
        AdController.reportAdEvent(loader.adController, loader.callback, 2);
        loader.adController.lastFeedCloseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd mMFeedAd, MMAdError mMAdError) {
        String externalErrorCode = mMAdError != null ? mMAdError.externalErrorCode : "";
        AdController.reportAdErrorEvent(loader.adController, loader.callback, 3, externalErrorCode);
        loader.adController.recordAdData(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextCodec.decode(new byte[]{}, new byte[]{}), loader.cached, 3, ErrorUtil.describe(mMAdError, ""));
    }

    public FeedInteractionListener(FeedLoadListener loader, String label, int position) {
        this.loader = loader;
        this.label = label;
        this.position = position;
        this.clickLogged = false;
        this.clickHandled = false;
        this.shownHandled = false;
        this.priceHandled = false;
    }
}
