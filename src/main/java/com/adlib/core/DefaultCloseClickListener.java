/*
 * A click listener bound to one floating ad view; it removes that view and dismisses its popup
 * through AdController.
 */
package com.adlib.core;

import android.view.View;

import com.wc.ads.AdController;
import com.wc.ads.FloatingAdView;

/** Closes the floating icon ad when no close listener was set. */
public class DefaultCloseClickListener implements View.OnClickListener {
    public final FloatingAdView view;

    public DefaultCloseClickListener(FloatingAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdController controller = AdController.Holder.INSTANCE;
        // Acts only while this view is still the controller's floating view, so a listener left on
        // a replaced view does nothing.
        if (controller.floatingView == view) {
            controller.removeFloatingView();
            controller.dismissFloatingPopup();
        }
    }
}
