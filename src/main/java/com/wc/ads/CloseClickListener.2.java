package com.wc.ads;

import android.view.View;

import com.sdk.base.AdUtils;

public class CloseClickListener implements View.OnClickListener
{
    public final FeedAdLoader loader;
    public CloseClickListener(FeedAdLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void onClick(View v)
    {
        loader.controller.releaseSlot(1);
        loader.controller.notifyFilled(1);
        loader.controller.reportFeed(loader.activity, loader.placementId, loader.title, loader.slotId, AdUtils.decode(new byte[]{}, new byte[]{}), loader.tag, 2, "");
        AdController.sendStatus(loader.controller, loader.callback, 2);
    }
}
