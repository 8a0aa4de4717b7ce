/*
 * Shows a full-screen splash image with a spinner over the Unity player view, then removes both
 * after a fixed delay. onCreate takes the player view from the UnityPlayerActivity, calls
 * onShowSplash to add the image, then SetProgressBar to add the spinner, and finally posts a
 * main-looper task that runs the callback and then onHideSplash. The singleton keeps bgView and
 * progressBar between these calls. bgView also acts as the flag for whether the splash is showing,
 * so the player view must be assigned before the show step runs.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gamelt.mxrppdzz2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

//此类为闪屏工具类
public class UnitySplashSDK {

    public interface ICreateCallback {
        void created();
    }

    public ICreateCallback callback;

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    public static UnitySplashSDK mInstance;

    /**
     * Player view that the splash views are added to and removed from; it is set in onCreate and
     * must be set before any show or hide call.
     */
    public UnityPlayer mUnityPlayer = null;
    public ImageView bgView = null;
    public ProgressBar progressBar;

    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    private int dpToPx(int dp) {
        float density = UnityPlayer.currentActivity.getResources()
                .getDisplayMetrics()
                .density;
        // Rounds to the nearest pixel: at density 1.33, 40 dp is 53.2, plus 0.5 gives 53.7, and
        // the int cast truncates it to 53.
        return (int) (dp * density + 0.5f);
    }

    public void SetProgressBar(final Activity activity) {
        // The spinner belongs to the splash, so nothing is added when onShowSplash found no image
        // or was never called.
        if (bgView == null){
            return;
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});

        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));
        params.gravity = Gravity.CENTER;
        int orientation = activity.getResources().getConfiguration().orientation;
        // With CENTER gravity a negative bottom margin moves the 40 dp spinner down from the
        // middle, by 120 dp in landscape and 200 dp in portrait, so it sits below the centre of
        // the image.
        params.bottomMargin = -(orientation == Configuration.ORIENTATION_LANDSCAPE ? dpToPx(120) : dpToPx(200));
        progressBar.setLayoutParams(params);
        mUnityPlayer.addView(progressBar);
        // Keeps the spinner drawn above the splash image that was added just before.
        mUnityPlayer.bringChildToFront(progressBar);
    }

    public void onCreate(final Activity activity, ICreateCallback callback) {
        // The activity must be a UnityPlayerActivity, or this cast throws ClassCastException
        // before anything is shown.
        mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;

        onShowSplash();
        SetProgressBar(activity);

        this.callback = callback;

        // After 3000 ms on the main thread the callback runs first; its exceptions are swallowed
        // so the splash is still hidden afterwards.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception e) {

                }

                onHideSplash();
            }
        }, 3000); // 3 second delay
    }

    public void onHideSplash() {
        try {
            if (bgView == null){
                return;
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            // Removal runs on the UI thread, and bgView is set to null there, so a later
            // onShowSplash can add a new splash and any later hide call returns early.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                    // progressBar exists only when SetProgressBar ran with an image present, hence
                    // the separate null check.
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onShowSplash() {
        // 检查视图是否已经存在
        if (null != bgView)
            return;
        try {
            // getIdentifier returns 0 when no resource matches the given name and type in this
            // package, and the next line then ends the method with nothing shown.
            int imageId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());

            if (imageId == 0) return;

            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            bgView = new ImageView(UnityPlayer.currentActivity);
            //可以修改splash的背景颜色
            bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            //如果与图片不匹配可根据需要修改宽高
            bgView.setImageResource(imageId);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // MATCH_PARENT in both directions, together with CENTER_CROP, fills the whole player
            // view and crops the image edges to keep its aspect ratio.
            mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mUnityPlayer.bringChildToFront(bgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
