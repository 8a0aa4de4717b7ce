package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.sdk.base.AdCache;
import com.sdk.base.AdUtils;
import com.sdk.base.AltCloseClickListener;
import com.sdk.base.BiddingInfoReader;
import com.sdk.base.ContainerManager;
import com.sdk.base.DefaultCloseClickListener;
import com.sdk.base.DisplayHelper;
import com.sdk.base.ErrorFormatter;
import com.sdk.base.FeedAdListenerAdapter;
import com.sdk.base.FeedVideoListener;
import com.sdk.base.ImageLoader;
import com.sdk.base.InteractionListenerWrapper;
import com.sdk.base.RuntimeEnv;
import com.sdk.base.SdkState;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader extends FeedAdListenerAdapter
{
    public final AdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String tag;
    public final int sizeType;
    public final int thresholdPrice;
    public final int groupType;
    public final ViewGroup container;

    public String placementId;
    public String slotId;
    public String title;
    public boolean isCached = false;
    public int ecpm = -1;
    public final String initialPlacementId;

    public FeedAdLoader(AdController controller, String placementId, AdCallback callback, Activity activity, String tag, int sizeType, int thresholdPrice, int groupType, ViewGroup container)
    {
        this.controller = controller;
        this.initialPlacementId = placementId;
        this.callback = callback;
        this.activity = activity;
        this.tag = tag;
        this.sizeType = sizeType;
        this.thresholdPrice = thresholdPrice;
        this.groupType = groupType;
        this.container = container;
        this.placementId = placementId;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> feedAds)
    {
        MMFeedAd feedAd = (feedAds == null || feedAds.size() <= 0) ? null : feedAds.get(0);
        if (feedAd == null || (controller.checkExpiry && feedAd.isExpired()))
        {
            AdController.sendStatus(controller, callback, 3);
            controller.reportFeed(activity, (String) positionId, title, slotId, AdUtils.decode(new byte[]{}, new byte[]{}), tag, 3, "");
        }
        else
        {
            placementId = (String) positionId;
            if (controller.useConfigPosition && feedAd.getConfig() != null)
            {
                placementId = feedAd.getConfig().adPositionId;
            }
            Object biddingInfo = BiddingInfoReader.extract(feedAd);
            if (biddingInfo != null)
            {
                title = BiddingInfoReader.getTitle(biddingInfo);
                slotId = BiddingInfoReader.getSlotId(biddingInfo);
                ecpm = BiddingInfoReader.getEcpm(biddingInfo);
                isCached = AdCache.isCached(activity, slotId);
                if (controller.isPreloadEnabled() && controller.canShow(1))
                {
                    AdController.bindAd(controller, biddingInfo);
                }
            }
            String dspName = feedAd.getDspName() + AdUtils.decode(new byte[]{}, new byte[]{}) + feedAd.getWeight();
            int interactionType = feedAd.getInteractionType();
            if (TextUtils.isEmpty(title))
            {
                title = feedAd.getTitle();
            }
            if (controller.canUseType(1))
            {
                if (SdkState.getInstance().active && controller.tryShowPreset(activity, 1, placementId, title, slotId, AdUtils.fromWeight(feedAd.getWeight()), ecpm, isCached) && controller.adView != null && controller.adView.getParent() != null)
                {
                    controller.showNative(activity, (String) positionId, callback, tag, feedAd);
                    controller.reportFeed(activity, placementId, title, slotId, AdUtils.decode(new byte[]{}, new byte[]{}), tag, 3, AdUtils.decode(new byte[]{}, new byte[]{}) + isCached);
                    return;
                }
            }
            controller.releaseSlot(1);
            controller.notifyFilled(1);
            AdUtils.applySizeType(activity, sizeType);
            NativeFeedView nativeView = new NativeFeedView(activity, new CloseClickListener(this));
            int patternType = sizeType;
            InteractionListenerWrapper listener = new InteractionListenerWrapper(new FeedAdInteractionHandler(this, dspName, interactionType));
            nativeView.ad = feedAd;
            nativeView.listener = listener;
            Context ctx = nativeView.getContext();
            int bannerHeight = AdUtils.getBannerHeight();
            nativeView.contentLayout = new FrameLayout(ctx);
            nativeView.contentLayout.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams layoutParamsBottomCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nativeView.toPx(bannerHeight));
            layoutParamsBottomCenter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamsBottomCenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
            nativeView.addView(nativeView.contentLayout, layoutParamsBottomCenter);
            LinearLayout container = new LinearLayout(ctx);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParamsAll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int common = nativeView.toPx(6.0f);
            layoutParamsAll.setMargins(common, common, common, common);
            nativeView.contentLayout.addView(container, layoutParamsAll);
            ImageView iconView = new ImageView(ctx);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nativeView.toPx(bannerHeight - 10), nativeView.toPx(bannerHeight - 10));
            iconView.setLayoutParams(params);
            iconView.setBackgroundColor(Color.WHITE);
            container.addView(iconView);
            if (5 == nativeView.ad.getPatternType())
            {
                View videoView = nativeView.ad.getVideoView(ctx);
                int height = nativeView.toPx(bannerHeight - 6);
                int width = height * 960 / 540;
                videoView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                container.addView(videoView);
                iconView.setVisibility(View.GONE);
            }
            else
            {
                if (nativeView.ad.getImageList() != null && nativeView.ad.getImageList().size() > 0)
                {
                    MMAdImage image = nativeView.ad.getImageList().get(0);
                    ImageLoader.with(ctx).load(iconView, image.getUrl());
                    iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                    int height = nativeView.toPx(bannerHeight - 10);
                    params.width = height * 480 / 320;
                    params.height = height;
                }
                else
                {
                    MMAdImage icon = nativeView.ad.getIcon();
                    if (icon != null && !TextUtils.isEmpty(icon.getUrl()))
                    {
                        ImageLoader.with(ctx).load(iconView, nativeView.ad.getIcon().getUrl());
                    }
                }
            }
            LinearLayout textLy = new LinearLayout(ctx);
            textLy.setOrientation(LinearLayout.HORIZONTAL);
            container.addView(textLy, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout textContainer = new LinearLayout(ctx);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textContainerParams.setMargins(nativeView.toPx(6.0f), 0, 0, 0);
            textContainerParams.weight = 1;
            textLy.addView(textContainer, textContainerParams);
            boolean titleFirst = !TextUtils.isEmpty(nativeView.ad.getTitle());
            TextView textView1 = new TextView(ctx);
            textView1.setTextSize(13.0f);
            textView1.setTextColor(Color.BLACK);
            textView1.setMaxLines(2);
            textView1.setText(titleFirst ? nativeView.ad.getTitle() : nativeView.ad.getDescription());
            LinearLayout.LayoutParams textViewParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textViewParams1.topMargin = nativeView.toPx(3.0f);
            textView1.setLayoutParams(textViewParams1);
            textContainer.addView(textView1);
            if (titleFirst)
            {
                TextView textView2 = new TextView(ctx);
                textView2.setTextSize(10.0f);
                textView2.setTextColor(Color.GRAY);
                textView2.setText(nativeView.ad.getDescription());
                LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewParams2.topMargin = nativeView.toPx(3.0f);
                textView2.setLayoutParams(textViewParams2);
                textContainer.addView(textView2);
            }
            int logoWidth = bannerHeight > 80 ? 80 : bannerHeight;
            int logoSize = nativeView.toPx(logoWidth / 2);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
            logoParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            logoParams.rightMargin = nativeView.toPx(10.0f);
            AdLogoView logoView = new AdLogoView(ctx);
            textLy.addView(logoView, logoParams);
            TextView logoTextView = new TextView(ctx);
            logoTextView.setTextSize(8.0f);
            logoTextView.setTextColor(Color.GRAY);
            logoTextView.setSingleLine(true);
            logoTextView.setText(AdUtils.decode(new byte[]{}, new byte[]{}));
            FrameLayout.LayoutParams logoTextViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            logoTextViewParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            logoTextViewParams.rightMargin = nativeView.toPx(15.0f);
            logoTextViewParams.bottomMargin = nativeView.toPx(5.0f);
            logoTextView.setLayoutParams(logoTextViewParams);
            nativeView.contentLayout.addView(logoTextView);
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(nativeView);
            ArrayList<View> creativeViews = new ArrayList<>();
            FrameLayout.LayoutParams adLogoViewLayoutParams = new FrameLayout.LayoutParams(0, 0);
            nativeView.ad.registerView(ctx, nativeView, container, clickViews, creativeViews, adLogoViewLayoutParams, nativeView.listener, new FeedVideoListener());
            AdController closeController;
            if (RuntimeEnv.isCompactClose() && !(closeController = AdController.KEY.controller).hideClose)
            {
                // smaller close icon whose click may be withheld
                ViewGroup closeParent = nativeView.contentLayout;
                int closePadding = nativeView.toPx(3.0f);
                int closeSize = nativeView.toPx(12.0f);
                View closeView = new CloseIconView(nativeView.getContext());
                closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
                closeParams.rightMargin = closeParams.topMargin = nativeView.toPx(9.0f);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (nativeView.closeListener == null)
                {
                    nativeView.closeListener = new AltCloseClickListener();
                }
                if (!closeController.isPreloadEnabled() || !closeController.blocksClose(1))
                {
                    closeView.setOnClickListener(nativeView.closeListener);
                }
                closeParent.addView(closeView, closeParams);
            }
            else
            {
                ViewGroup closeParent = nativeView.contentLayout;
                int closePadding = nativeView.toPx(4.0f);
                int closeSize = nativeView.toPx(16.0f);
                View closeView = new CloseIconView(nativeView.getContext());
                closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
                closeParams.topMargin = closeParams.rightMargin = nativeView.toPx(9.0f);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (nativeView.closeListener == null)
                {
                    nativeView.closeListener = new DefaultCloseClickListener();
                }
                closeView.setOnClickListener(nativeView.closeListener);
                closeParent.addView(closeView, closeParams);
            }
            Context context = nativeView.getContext();
            try
            {
                ViewGroup.LayoutParams layoutParams = nativeView.getLayoutParams();
                if (layoutParams == null)
                {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    nativeView.setLayoutParams(layoutParams);
                }

                DisplayHelper.update(context);
                layoutParams.height = AdController.KEY.controller.sizer.computeHeight(context, patternType);
            }
            catch (Throwable e) {}
            FrameLayout adViewContainer = new AdContainerLayout(activity);
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootParams.gravity = Gravity.CENTER;
            adViewContainer.setLayoutParams(rootParams);
            FrameLayout frameLayout = new AdContainerLayout(activity);
            FrameLayout.LayoutParams feedAdContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            feedAdContainerParams.gravity = Gravity.CENTER;
            frameLayout.setLayoutParams(feedAdContainerParams);
            adViewContainer.addView(frameLayout);
            if (controller.isPreloadEnabled() && thresholdPrice > 0 && controller.meetsThreshold(thresholdPrice))
            {
                controller.fadeView(adViewContainer, 0.1f);
                controller.fadeView(frameLayout, 0.1f);
            }
            else
            {
                frameLayout.setBackgroundColor(Color.WHITE);
            }
            frameLayout.addView(nativeView);
            boolean stateActive = SdkState.getInstance().active;
            ViewGroup retainLayout = controller.isPreloadEnabled() && !stateActive ? ContainerManager.getInstance().wrap(activity, groupType, this.container) : this.container;
            controller.currentAd = feedAd;
            controller.bindAdView(controller.adView);
            retainLayout.addView(adViewContainer);
            controller.adView = adViewContainer;
        }
    }

    @Override
    public void onFeedAdLoadError(MMAdError error)
    {
        String code = error != null ? error.externalErrorCode : "";
        AdController.sendError(controller, callback, 3, code);
        controller.reportFeedError(activity, initialPlacementId, AdUtils.decode(new byte[]{}, new byte[]{}), tag, 3, ErrorFormatter.format(error, ""));
    }
}
