/*
 * Static layer over MiAdManager. initialization, called from the Application, registers privacy
 * and start-time callbacks on StartActivity, copies ad position IDs into com.android.mi.Constans
 * and initializes the app with the ad manager. activityOnCreate then shows the privacy float,
 * initializes ads and shows the splash ad. Later calls show interstitial and rewarded ads, and
 * exit is passed to the ad manager.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gamelt.mxrppdzz2.mi.StringFog;
import com.startup.callback.PrivacyAgreedCallback;

public class GameSdk {
    private static void runRunnable(Runnable run ){
        run.run();
    }

    /**
     * Runs the runnable synchronously on the calling thread.
     */
    public static void runCallback(Runnable run) {
        runRunnable(run);
    }
    public static void initialization(Application application, Runnable run) {
        // The startup runnable reaches StartActivity only through this PrivacyAgreedCallback
        // wrapper.
        StartActivity.sUserAgreedPrivacyCallback = new PrivacyAgreedCallback(run);
        // Returns false until the wall clock passes the fixed millisecond threshold below, and
        // true after that.
        StartActivity.onlineStartTimeCallback = () ->
        {
            long current_time = System.currentTimeMillis(); //当前时间
            long start_time = 1755878400000L; // 毫秒级时间戳
            return current_time > start_time;
        };
       // Copied before initApp so the ad library's constants are set by the time it runs.
       com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        // 初始化横幅广告位ID
		//DEFAULT_BANNER_POSITION_ID 默认广告位ID
        //SUPPLY_BANNER_POSITION_ID 替补广告位ID
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID= StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID= StringFog.decrypt(new byte[]{}, new byte[]{});

        // 初始化插屏广告位ID
		//DEFAULT_INTERSTIAL_POSITION_ID 默认广告位ID
        //SUPPLY_INTERSTIAL_POSITION_ID 替补广告位ID
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID= StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID= StringFog.decrypt(new byte[]{}, new byte[]{});
        // 初始化激励广告位ID
		//DEFAULT_RewardVideo_POSITION_ID 默认广告位ID
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID= StringFog.decrypt(new byte[]{}, new byte[]{});

        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey, StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

    }

    public static void activityOnCreate(GameActivity activity) {
        // Privacy float first; ad init and the splash ad follow in this order on the same
        // activity.
        PrivacyManager.getInstance().showFloatPrivacy(activity);
        //初始化您的广告
        MiAdManager.getInstance().init(activity, 80, 75);
        //展示开屏广告
        MiAdManager.getInstance().showAdSplash(activity);
    }

    public static void exit(GameActivity activity) {
        MiAdManager.getInstance().exit(activity);
    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }

    public static void showRewardAd(GameActivity activity, MyAdCallback adCallback) {
        // Adapts MiAdCallback to MyAdCallback, forwarding each outcome one to one.
        MiAdManager.getInstance().displayRewardVideoAd(activity, new MiAdCallback() {
            @Override
            public void onFailed() {
                adCallback.onFailed();
            }

            @Override
            public void onSuccess() {
                adCallback.onSuccess();
            }
        });
    }
}
