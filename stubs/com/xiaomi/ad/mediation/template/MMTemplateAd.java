package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad network SDK's template (splash) ad (see MMAdSdk): showAd fills the request's
 * template container with a plain placeholder and a skip control; it dismisses itself after SHOW_MS.
 */
public class MMTemplateAd extends MMAd {
    public static final long SHOW_MS = 3000L;

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdRenderFailed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout view;

    public MMTemplateAd(MMAdConfig config) {
        super(config);
    }

    public void showAd(TemplateAdInteractionListener listener) {
        ViewGroup container = getConfig().templateContainer;
        if (container == null || destroyed) {
            listener.onAdRenderFailed();
            return;
        }
        listener.onAdLoaded();
        view = new FrameLayout(container.getContext());
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        TextView body = new TextView(container.getContext());
        body.setText("SPLASH AD");
        body.setTextColor(Color.WHITE);
        body.setTextSize(32);
        body.setOnClickListener(v -> listener.onAdClicked());
        view.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button skip = new Button(container.getContext());
        skip.setText("Skip");
        skip.setOnClickListener(v -> dismiss(listener));
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
        listener.onAdShow();
        handler.postDelayed(() -> dismiss(listener), SHOW_MS);
    }

    private void dismiss(TemplateAdInteractionListener listener) {
        handler.removeCallbacksAndMessages(null);
        if (!destroyed) {
            listener.onAdDismissed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
