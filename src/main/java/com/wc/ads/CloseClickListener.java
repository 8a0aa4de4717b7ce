package com.wc.ads;

import android.view.View;

import com.adlib.core.AdUtils;

public class CloseClickListener implements View.OnClickListener {

    public final FeedAdLoadCallback loadCallback;

    public CloseClickListener(FeedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onClick(View view) {
        this.loadCallback.controller.removeFloatingView();
        this.loadCallback.controller.dismissFloatingPopup();
        AdController.postResult(this.loadCallback.controller, this.loadCallback.callback, 2);
        this.loadCallback.controller.reportEvent(this.loadCallback.activity, this.loadCallback.positionId,
                this.loadCallback.title, this.loadCallback.sourceId,
                AdUtils.decode(new byte[0], new byte[0]), this.loadCallback.slotKey, 2, "");
    }
}
