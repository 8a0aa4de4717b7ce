/*
 * Reports the start and end of the Unity splash to a single listener. attach() reads the player
 * from a field of the activity's direct superclass, then reads a view from the player, both by
 * reflection. It calls onShow when that view attaches to a window and onHide when it detaches. If
 * a field is missing or the view is null, it calls onShow at once and onHide 3 seconds later
 * instead. Events go to whatever listener the shared instance holds when they fire.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gamelt.mxrppdzz2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    /**
     * onSplashShow has an empty default, so implementers only need onSplashHide.
     */
    public interface SplashListener {
        default void onSplashShow() {
        }

        void onSplashHide();
    }

    private SplashListener splashListener;
    private static SplashScreen instance;

    private static final Object LOCKER = new Object();

    public static SplashScreen attach(Activity activity) {
        try {
            // Only the activity's direct superclass is searched, so the field must be declared
            // exactly there.
            Field playerField = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerField.setAccessible(true);
            UnityPlayer player = (UnityPlayer) playerField.get(activity);

            Field viewField = player.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            viewField.setAccessible(true);
            Object viewFieldValue = viewField.get(player);

            if (viewFieldValue != null) {
                View view = (View) viewFieldValue;
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        onShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        onHide();
                    }
                });
            } else {
                // A null view takes the same timed fallback as a missing field.
                throw new IllegalAccessException();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // This runs before attach() returns, so it reaches only a listener set earlier. A
            // listener set right after attach() still receives the delayed onHide.
            onShow();
            new Handler(UnityPlayer.currentActivity.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onHide();
                        }
                    }, 3000L);
        }
        return getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                    return instance;
                }
                return instance;
            }
        }
        return instance;
    }

    private static void onHide() {
        // The listener is read at call time, so setting it to null, as onDestroy does, silences
        // events still to come.
        SplashListener splashListener = getInstance().splashListener;
        if (splashListener != null) {
            splashListener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashListener splashListener = getInstance().splashListener;
        if (splashListener != null) {
            splashListener.onSplashShow();
        }
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }
}
