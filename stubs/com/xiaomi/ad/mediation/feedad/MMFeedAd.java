package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMAdRequest;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad network SDK's native feed ad (see MMAdSdk): a placeholder title, text and
 * image. registerView makes the click views report clicks and the view's display report shown.
 */
public class MMFeedAd extends MMAd {
    public static final int PATTERN_IMAGE = 2;
    public static final int PATTERN_VIDEO = 5;

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoStart(MMFeedAd ad);

        void onVideoCompleted(MMFeedAd ad);

        void onVideoError(MMFeedAd ad, MMAdError error);
    }

    private final List<MMAdImage> images;
    private final MMAdImage icon;

    public MMFeedAd(MMAdConfig config) {
        super(config);
        images = Collections.singletonList(MMAdRequest.placeholderImage("feed_image", 480, 320, Color.rgb(255, 152, 0)));
        icon = MMAdRequest.placeholderImage("feed_icon", 96, 96, Color.rgb(76, 175, 80));
    }

    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDescription() {
        return "Ad " + getConfig().adPositionId;
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public String getBrand() {
        return "Ad";
    }

    public int getPatternType() {
        return PATTERN_IMAGE;
    }

    public int getInteractionType() {
        return 1;
    }

    public View getVideoView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    public void registerView(Context context, ViewGroup adView, ViewGroup container, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!destroyed) {
                    listener.onAdClicked(this);
                }
            });
        }
        Runnable shown = () -> {
            if (!destroyed) {
                listener.onAdShown(this);
            }
        };
        if (adView.isAttachedToWindow()) {
            adView.post(shown);
        } else {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    shown.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
