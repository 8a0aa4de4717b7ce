package com.wc.ads;

import android.view.View;

import com.adcore.util.TextCodec;

public class FeedClickListener implements View.OnClickListener {
    public final FeedLoadListener loader;

    @Override
    public void onClick(View v) {
        loader.adController.handleFeedClick();
        AdController.reportAdEvent(loader.adController, loader.callback, 2);
        loader.adController.recordAdData(loader.activity, loader.adPositionId, loader.adTitle, loader.adImageUrl, TextCodec.decode(new byte[]{}, new byte[]{}), loader.cached, 2, loader.adImageUrl);
    }

    public FeedClickListener(FeedLoadListener loader) {
        this.loader = loader;
    }
}
