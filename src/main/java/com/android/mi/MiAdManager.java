/*
 * The game's single entry point for ads, built on the Xiaomi mediation SDK through AdController
 * and the com.wc.ads loaders. init must run for each game screen: it records the activity that
 * showInsert uses later, resets the controller's state when the activity changes, requests the
 * stored config, and loads the banner and floating icon. Each load first checks online(), which
 * holds back requests while StartActivity's start-time callback answers false. Banner and
 * interstitial use withFallback to retry once on the SUPPLY position; splash and reward load a
 * single position.
 */
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.game.BallBlast.MiAdCallback;
import com.wc.ads.AdController;
import com.wc.ads.CallbackWrapper;
import com.wc.ads.DedupAdCallback;
import com.wc.ads.FeedAdLoadCallback;
import com.wc.ads.FeedAdLoader;
import com.wc.ads.FullScreenAdLoader;
import com.wc.ads.InterstitialLoadCallback;
import com.wc.ads.TemplateAdCallback;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdSdk;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import java.util.function.BooleanSupplier;

/**
 * Every ad of the game: the banner and floating icon, the splash, the interstitial and the reward
 * video. No ad is requested before the online start time; a DEFAULT position that fails to load
 * falls back to its SUPPLY position.
 */
public class MiAdManager {
    private static final MiAdManager INSTANCE = new MiAdManager();

    /**
     * activity is unsynchronized state set by init and read by showInsert and the loaders.
     */
    private final AdController controller = AdController.Holder.INSTANCE;
    private Activity activity;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application, String appId, String appKey, String appName, String channel) {
        MMAdSdk.init(application, appId, appKey);
    }

    /**
     * With no callback set, ads count as online; otherwise the callback is asked again on each
     * request.
     */
    private static boolean online() {
        BooleanSupplier callback = StartActivity.onlineStartTimeCallback;
        return callback == null || callback.getAsBoolean();
    }

    /** Runs the fallback once, when the ad fails before it was shown. */
    private static AdCallback withFallback(Runnable fallback) {
        // A new callback per request, so each ad gets its own settled flag.
        return new AdCallback() {
            private boolean settled;

            @Override
            public void result(int code) {
                // Only the first SHOWN or ERROR counts: ERROR runs the fallback, SHOWN settles
                // with none; any later code, and CLOSED or CLICKED at any time, is ignored. For
                // example ERROR then ERROR runs the fallback once.
                if (!settled && (code == SHOWN || code == ERROR)) {
                    settled = true;
                    if (code == ERROR) {
                        fallback.run();
                    }
                }
            }
        };
    }

    /** The banner at the bottom of the game screen and the floating icon ad, whose popup is floatWidth by floatHeight dp. */
    public void init(Activity activity, int floatWidth, int floatHeight) {
        // On the first call activity is still null, so this cleanup runs then too; passing the
        // same activity again keeps its ads.
        if (this.activity != activity) {
            // the ads of an earlier game screen go with it
            controller.removeFloatingView();
            controller.dismissFloatingPopup();
            controller.releaseSlot(1);
            controller.currentAd = null;
        }
        this.activity = activity;
        // Clears the true flag that exit sets, for the new screen.
        controller.isFinished = false;
        // Gs posts the stored value to the main looper, so applyConfig runs after the post and may
        // not have applied yet when the loads below start.
        Gs.getConfig(activity, AdController.CONFIG_KEY, controller::applyConfig);
        // Before the online time only the config request is made: no banner, no icon.
        if (!online()) {
            return;
        }
        // Full width, as tall as its content, pinned to the bottom over the activity's content.
        FrameLayout bottom = new FrameLayout(activity);
        activity.addContentView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The SUPPLY banner loads into the same container and, with a null callback, has no
        // further fallback.
        loadBanner(bottom, Constans.DEFAULT_BANNER_POSITION_ID,
                withFallback(() -> loadBanner(bottom, Constans.SUPPLY_BANNER_POSITION_ID, null)));

        String id = com.game.BallBlast.Constans.MI_FLOAT_ICON_ID;
        // The icon uses MI_FLOAT_ICON_ID and the caller's popup size, with no callback and so no
        // fallback.
        FeedAdLoadCallback floating = new FeedAdLoadCallback(controller, id, null, activity, "float", 9, floatWidth, floatHeight);
        floating.positionTag = id;
        new MMAdFeed().load(new MMAdConfig(id, activity), floating);
    }

    private void loadBanner(FrameLayout container, String id, AdCallback callback) {
        FeedAdLoader banner = new FeedAdLoader(controller, id, callback, activity, "banner", 0, 0, 0, container);
        banner.positionId = id;
        new MMAdFeed().load(new MMAdConfig(id, activity), banner);
    }

    /**
     * Uses the activity passed in, not init's, so it does not depend on init having run.
     */
    public void showAdSplash(Activity activity) {
        if (!online()) {
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        // Covers the whole screen; the template ad renders into it through
        // config.templateContainer.
        activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String id = Constans.SPLASH_POSITION_ID;
        MMAdConfig config = new MMAdConfig(id, activity);
        config.templateContainer = container;
        new MMAdTemplate().load(config, new TemplateAdCallback(controller, id, null, activity, "splash", container));
    }

    public void showInsert() {
        // Needs init's activity; before init, or before the online time, nothing loads and no
        // callback fires.
        if (activity == null || !online()) {
            return;
        }
        loadInterstitial(Constans.DEFAULT_INTERSTIAL_POSITION_ID,
                withFallback(() -> loadInterstitial(Constans.SUPPLY_INTERSTIAL_POSITION_ID, null)));
    }

    private void loadInterstitial(String id, AdCallback callback) {
        // Each load gets its own DedupAdCallback, wrapping null on the SUPPLY try.
        InterstitialLoadCallback listener = new InterstitialLoadCallback(controller, id, new DedupAdCallback(callback), activity, "interstitial", false, 2);
        listener.tag = id;
        new MMAdFullScreenInterstitial().load(new MMAdConfig(id, activity), listener);
    }

    /** The reward video: 6 (the reward) reaches the callback as a success, 8 as a failure. */
    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        AdCallback wrapped = new CallbackWrapper(callback);
        if (!online()) {
            // Offline, ERROR (3) goes to the wrapper at once and no load is made.
            wrapped.result(AdCallback.ERROR);
            return;
        }
        String id = Constans.DEFAULT_RewardVideo_POSITION_ID;
        // A single DEFAULT position: the reward video has no SUPPLY fallback.
        FullScreenAdLoader loader = new FullScreenAdLoader(controller, id, wrapped, activity, "reward", false, 5);
        loader.tag = id;
        new MMAdFullScreenInterstitial().load(new MMAdConfig(id, activity), loader);
    }

    /** Ends the game activity, on its UI thread whichever thread calls. */
    public void exit(Activity activity) {
        // runOnUiThread runs at once when called on the UI thread, otherwise it posts.
        activity.runOnUiThread(() -> {
            controller.isFinished = true;
            controller.dismissFloatingPopup();
            activity.finish();
        });
    }
}
