package com.wc.ads;

import android.os.SystemClock;

import com.sdk.base.AdUtils;
import com.sdk.base.ErrorFormatter;
import com.sdk.base.EventTracker;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdInteractionHandler implements MMFeedAd.FeedAdInteractionListener
{
    public final FeedAdLoader loader;
    public final String dspName;
    public final int interactionType;

    public boolean mClicked;
    public boolean mShown;
    public boolean mDelayed;
    public boolean mHighPrice;

    public FeedAdInteractionHandler(FeedAdLoader loader, String dspName, int interactionType)
    {
        this.loader = loader;
        this.dspName = dspName;
        this.interactionType = interactionType;

        mClicked = false;
        mShown = false;
        mDelayed = false;
        mHighPrice = false;
    }

    @Override
    public void onAdClicked(MMFeedAd feedAd)
    {
        AdController.sendStatus(loader.controller, loader.callback, 4);

        if (!mClicked)
        {
            mClicked = true;
            loader.controller.reportFeed(loader.activity, loader.placementId, loader.title, loader.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), loader.tag, 4, loader.slotId);
            if (!mHighPrice && loader.controller.isPreloadEnabled() && loader.controller.highPrice > 2000)
            {
                mHighPrice = true;
                loader.controller.reportHighPrice(loader.activity, loader.controller.highPrice);
            }
            if (!mDelayed && !loader.isCached && loader.controller.isPreloadEnabled())
            {
                mDelayed = true;
                loader.controller.requestDelayed(loader.activity, loader.placementId, AdUtils.decode(new byte[]{}, new byte[]{}), loader.slotId, loader.title, loader.tag, 10000);
            }
            EventTracker.Holder.INSTANCE.track(loader.activity, 1, 4);
        }
        if (!loader.controller.isFinished)
        {
            loader.controller.releaseSlot(1);
        }
    }

    @Override
    public void onAdClosed(MMFeedAd feedAd)
    {
        AdController.sendStatus(loader.controller, loader.callback, 2);
        loader.controller.lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd feedAd, MMAdError error)
    {
        String code = error != null ? error.externalErrorCode : "";
        AdController.sendError(loader.controller, loader.callback, 3, code);
        loader.controller.reportFeed(loader.activity, loader.placementId, loader.title, loader.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), loader.tag, 3, ErrorFormatter.format(error, ""));
    }

    @Override
    public void onAdShown(MMFeedAd feedAd)
    {
        if (!mShown)
        {
            mShown = true;
            AdController.sendStatus(loader.controller, loader.callback, 1);
            if (loader.callback != null)
            {
                loader.callback.result(12);
            }
            loader.controller.reportFeed(loader.activity, loader.placementId, loader.title, loader.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), loader.tag, 1, dspName + AdUtils.decode(new byte[]{}, new byte[]{}) + interactionType + AdUtils.decode(new byte[]{}, new byte[]{}) + loader.isCached);
        }
    }
}
