package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adlib.core.AdInfoExtractor;
import com.adlib.core.AdSwitches;
import com.adlib.core.AdUtils;
import com.adlib.core.DefaultCloseClickListener;
import com.adlib.core.DisplayUtils;
import com.adlib.core.ErrorUtils;
import com.adlib.core.FeedAdContainerListener;
import com.adlib.core.FeedAdListenerBase;
import com.adlib.core.ImageLoader;
import com.adlib.core.InteractionListenerWrapper;
import com.adlib.core.PackageUtils;
import com.adlib.core.SmallCloseClickListener;
import com.adlib.core.StrategyConfig;
import com.adlib.core.UiConfig;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoadCallback extends FeedAdListenerBase {

    public FeedAdLoadCallback(AdController controller, String positionId, AdCallback callback, Activity activity, String slotKey, int adScene, int dialogWidth, int dialogHeight) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.slotKey = slotKey;
        this.adScene = adScene;
        this.dialogWidth = dialogWidth;
        this.dialogHeight = dialogHeight;
        this.positionId = positionId;
    }

    public final AdCallback callback;
    public final Activity activity;
    public final String slotKey;
    public final int adScene;
    public final int dialogWidth;
    public final int dialogHeight;
    public String positionId;

    public final AdController controller;

    @Override
    public final void onFeedAdLoadError(MMAdError error) {
        this.controller.sendResult(this.callback, 3);
        this.controller.reportLoadEvent(this.activity, (String) this.positionTag,
                AdUtils.decode(new byte[0], new byte[0]), this.slotKey, 3, ErrorUtils.toMessage(error, ""));
    }

    public String sourceId;
    public String title;

    public boolean installed = false;
    public int price = -1;

    @Override
    public final void onFeedAdLoaded(List<MMFeedAd> list) {
        MMFeedAd ad = list != null && list.size() > 0 ? list.get(0) : null;
        if (ad != null && (!this.controller.checkExpired || !ad.isExpired())) {
            this.positionId = (String) this.positionTag;
            if (this.controller.useConfigPositionId && ad.getConfig() != null) {
                this.positionId = ad.getConfig().adPositionId;
            }
            Object info = AdInfoExtractor.getInfo(ad);
            if (info != null) {
                this.title = AdInfoExtractor.getTitle(info);
                this.sourceId = AdInfoExtractor.getSourceId(info);
                this.price = AdInfoExtractor.getPrice(info);
                this.installed = PackageUtils.isInstalled(this.activity, this.sourceId);
                if (this.controller.isStrategyEnabled() && this.controller.shouldRecordInfo(9)) {
                    AdController.recordAdInfo(this.controller, info);
                }
            }

            String dspInfo = ad.getDspName() + AdUtils.decode(new byte[0], new byte[0]) + ad.getWeight();
            int interactionType = ad.getInteractionType();
            if (TextUtils.isEmpty(this.title)) {
                this.title = ad.getTitle();
            }

            if (this.controller.isFilterEnabled(9)) {
                if (AdSwitches.getInstance().enabled && this.controller.shouldFilter(this.activity, 9, this.positionId, this.title,
                        this.sourceId, AdUtils.convertWeight(ad.getWeight()), this.price, this.installed)) {
                    if (this.controller.floatingPopup != null) {
                        this.controller.showExisting(this.activity, (String) this.positionTag, this.callback, this.slotKey, ad);
                        this.controller.reportEvent(this.activity, this.positionId, this.title, this.sourceId,
                                AdUtils.decode(new byte[0], new byte[0]), this.slotKey, 3,
                                AdUtils.decode(new byte[0], new byte[0]) + this.installed);
                        return;
                    }
                }
            }

            if (this.controller.isStrategyEnabled() && this.controller.reuseEnabled) {
                StrategyConfig config = AdController.Holder.INSTANCE.strategyConfig;
                boolean matched;
                if (!TextUtils.isEmpty(config.configId) && config.valueMap.containsKey(config.currentKey)) {
                    int value = config.valueMap.get(config.currentKey).intValue();
                    if (value == 100 || config.isAllowed(value)) {
                        matched = true;
                    } else {
                        matched = false;
                    }
                } else {
                    matched = false;
                }

                if (!matched && this.controller.floatingPopup != null && this.controller.currentAd != null) {
                    this.controller.showExisting(this.activity, (String) this.positionTag, this.callback, this.slotKey, ad);
                    return;
                }
            }

            this.controller.removeFloatingView();
            this.controller.dismissFloatingPopup();
            FloatingAdView adView = new FloatingAdView(this.activity);
            InteractionListenerWrapper interactionListener = new InteractionListenerWrapper(new FeedAdInteractionCallback(this, dspInfo, interactionType));
            CloseClickListener closeListener = new CloseClickListener(this);
            adView.ad = ad;
            adView.closeListener = closeListener;
            adView.interactionListener = interactionListener;
            FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adViewParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(adViewParams);
            Context context = adView.getContext();
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER);
            container.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.CENTER;
            adView.addView(container, containerParams);

            // Clamp the configured icon size to the range 60..150
            int iconSize = AdUtils.floatingIconSize;
            if (iconSize <= 60) {
                iconSize = 60;
            } else if (iconSize >= 150) {
                iconSize = 150;
            }

            int iconSizePx = adView.dp2px(iconSize);
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconSizePx, iconSizePx);
            imageParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imageParams);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            container.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (adView.ad.getImageList() != null && adView.ad.getImageList().size() > 0) {
                MMAdImage image = adView.ad.getImageList().get(0);
                ImageLoader.with(context).load(imageView, image.getUrl());
                float ratio;
                if (image.getWidth() > 0 && image.getHeight() > 0) {
                    ratio = image.getWidth() * 1.0F / image.getHeight();
                } else {
                    ratio = 1.5F;
                }

                imageParams.width = (int) (iconSizePx * ratio);
                imageParams.height = iconSizePx;
            } else {
                MMAdImage icon = adView.ad.getIcon();
                if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                    ImageLoader.with(context).load(imageView, icon.getUrl());
                }
            }

            TextView label = new TextView(context);
            label.setTextSize(8.0F);
            label.setTextColor(Color.WHITE);
            label.setSingleLine(true);
            label.setText(AdUtils.decode(new byte[0], new byte[0]));
            label.setBackgroundColor(Color.argb(80, 0, 0, 0));

            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            labelParams.rightMargin = adView.dp2px(3.0F);
            labelParams.bottomMargin = adView.dp2px(1.0F);
            label.setLayoutParams(labelParams);
            adView.addView(label);
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            ArrayList<View> creativeViews = new ArrayList<>();
            creativeViews.add(adView);
            FrameLayout.LayoutParams registerParams = new FrameLayout.LayoutParams(0, 0);
            adView.ad.registerView(context, adView, container, clickViews, creativeViews, registerParams,
                    adView.interactionListener, new FeedAdContainerListener());

            AdController sharedController;
            if (UiConfig.useSmallCloseButton() && !(sharedController = AdController.Holder.INSTANCE).forceLargeCloseButton) {
                int padding = adView.dp2px(3.0F);
                int size = adView.dp2px(11.0F);
                View closeButton = new CloseButtonView(adView.getContext());
                closeButton.setPadding(padding, padding, padding, padding);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
                closeParams.topMargin = closeParams.rightMargin = adView.dp2px(5.0F);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (adView.closeListener == null) {
                    adView.closeListener = new SmallCloseClickListener(adView);
                }

                if (!sharedController.isStrategyEnabled() || !sharedController.isCloseDisabled(9)) {
                    closeButton.setOnClickListener(adView.closeListener);
                }
                adView.addView(closeButton, closeParams);
            } else {
                int padding = adView.dp2px(4.0F);
                int size = adView.dp2px(16.0F);
                View closeButton = new CloseButtonView(adView.getContext());
                closeButton.setPadding(padding, padding, padding, padding);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
                closeParams.topMargin = closeParams.rightMargin = adView.dp2px(5.0F);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (adView.closeListener == null) {
                    adView.closeListener = new DefaultCloseClickListener(adView);
                }
                closeButton.setOnClickListener(adView.closeListener);
                adView.addView(closeButton, closeParams);
            }

            this.controller.currentAd = ad;
            this.controller.floatingPopup = new FloatingAdPopup(this.activity, this.dialogWidth, this.dialogHeight);
            FloatingAdPopup popup = this.controller.floatingPopup;
            popup.contentView = adView;
            adView.setDragListener(popup.dragListener);
            popup.setContentView(popup.contentView);
            // No stored position yet: default to the right edge, a quarter down the screen
            if (popup.posX < 0 || popup.posY < 0) {
                Rect frame = new Rect();
                popup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int frameWidth = frame.width();
                int frameHeight = frame.height();
                DisplayMetrics metrics = new DisplayMetrics();
                popup.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                int screenWidth = frameWidth <= 0 ? metrics.widthPixels : frameWidth;
                popup.posY = (frameHeight <= 0 ? metrics.heightPixels : frameHeight) / 4;
                popup.posX = screenWidth - DisplayUtils.dp2px(popup.activity, 14.0F) - DisplayUtils.dp2px(popup.activity, 65.0F);
            }

            popup.showAtLocation(popup.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, popup.posX, popup.posY);
            this.controller.floatingView = adView;
            return;
        }
        this.controller.sendResult(this.callback, 3);
        this.controller.reportEvent(this.activity, (String) this.positionTag, this.title, this.sourceId,
                AdUtils.decode(new byte[0], new byte[0]), this.slotKey, 3, "");
    }

}
