/*
 * Holds one floating icon ad in a FrameLayout: the ad, its close listener and its interaction
 * listener sit in public fields, dp values go through DisplayUtils, and a touch listener set by
 * the caller drags the view.
 */
package com.wc.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.adlib.core.DisplayUtils;
import com.adlib.core.InteractionListenerWrapper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/** The floating icon ad's view; dragging it moves its popup. */
public class FloatingAdView extends FrameLayout {
    public MMFeedAd ad;
    public View.OnClickListener closeListener;
    public InteractionListenerWrapper interactionListener;

    public FloatingAdView(Context context) {
        super(context);
    }

    /**
     * The int overload widens to float and calls the float version, so 80 and 80f give the same
     * pixel count.
     */
    public int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public int dp2px(float dp) {
        return DisplayUtils.dp2px(getContext(), dp);
    }

    public void setDragListener(View.OnTouchListener dragListener) {
        setOnTouchListener(dragListener);
    }
}
