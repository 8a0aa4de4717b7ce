/*
 * Handles a tap on a feed ad view: it lets the controller process the feed click, sends event code
 * 2 to the loader's callback, and records the click as type 2 with the loader's slot id as detail.
 */
package com.wc.ads;

import android.view.View;

import com.adcore.util.TextCodec;

public class FeedClickListener implements View.OnClickListener {
    public final FeedAdLoader loader;

    @Override
    public void onClick(View v) {
        loader.controller.handleFeedClick();
        AdController.reportAdEvent(loader.controller, loader.callback, 2);
        loader.controller.recordAdData(loader.activity, loader.placementId, loader.title, loader.slotId, TextCodec.decode(new byte[]{}, new byte[]{}), loader.tag, 2, loader.slotId);
    }

    public FeedClickListener(FeedAdLoader loader) {
        this.loader = loader;
    }
}
