package com.wc.ads;

import android.view.View;

import com.adlib.core.AdUtils;

public class CloseClickListener implements View.OnClickListener {

    public final FeedAdLoadCallback loadCallback;
    public final FeedAdLoader loader;

    public CloseClickListener(FeedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
        this.loader = null;
    }

    public CloseClickListener(FeedAdLoader loader)
    {
        this.loadCallback = null;
        this.loader = loader;
    }

    @Override
    public final void onClick(View view) {
        if (loader != null) {
            loader.controller.releaseSlot(1);
            loader.controller.notifyFilled(1);
            loader.controller.reportFeed(loader.activity, loader.placementId, loader.title, loader.slotId, com.sdk.base.AdUtils.decode(new byte[]{}, new byte[]{}), loader.tag, 2, "");
            AdController.sendStatus(loader.controller, loader.callback, 2);
            return;
        }
        this.loadCallback.controller.removeFloatingView();
        this.loadCallback.controller.dismissFloatingPopup();
        AdController.postResult(this.loadCallback.controller, this.loadCallback.callback, 2);
        this.loadCallback.controller.reportEvent(this.loadCallback.activity, this.loadCallback.positionId,
                this.loadCallback.title, this.loadCallback.sourceId,
                AdUtils.decode(new byte[0], new byte[0]), this.loadCallback.slotKey, 2, "");
    }
}
