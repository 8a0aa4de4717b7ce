package com.wc.ads;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lgcq.oay.DisplayUtil;
import com.sdk.base.InteractionListenerWrapper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The native banner: its ad, the ad's listener, its close listener and the content that FeedAdLoader lays out. */
public class NativeFeedView extends RelativeLayout {
    public MMFeedAd ad;
    public InteractionListenerWrapper listener;
    public View.OnClickListener closeListener;
    public FrameLayout contentLayout;

    public NativeFeedView(Activity activity, View.OnClickListener closeListener) {
        super(activity);
        this.closeListener = closeListener;
    }

    public int toPx(float dp) {
        return (int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, dp);
    }
}
