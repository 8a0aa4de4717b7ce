package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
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

/**
 * Stand-in for the ad network SDK's full-screen ad (see MMAdSdk): showAd covers the activity with a
 * plain placeholder and a close control. After VIDEO_MS of play the video completes; closing it
 * earlier reports it skipped, without completion.
 */
public class MMFullScreenInterstitialAd extends MMAd {
    public static final long VIDEO_MS = 5000L;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenInterstitialAdInteractionListener listener;
    private boolean completed;

    public MMFullScreenInterstitialAd(MMAdConfig config) {
        super(config);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing() || destroyed) {
            listener.onAdRenderFail(this, 2001, "nothing to show in");
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout cover = new FrameLayout(activity);
        cover.setBackgroundColor(Color.rgb(63, 81, 181));
        cover.setClickable(true);
        TextView body = new TextView(activity);
        body.setText("AD");
        body.setTextColor(Color.WHITE);
        body.setTextSize(40);
        body.setOnClickListener(v -> listener.onAdClicked(this));
        cover.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            decor.removeView(cover);
            if (!completed) {
                listener.onAdVideoSkipped(this);
            }
            listener.onAdClosed(this);
        });
        cover.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        decor.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
        handler.postDelayed(() -> {
            completed = true;
            listener.onAdVideoComplete(this);
        }, VIDEO_MS);
    }
}
