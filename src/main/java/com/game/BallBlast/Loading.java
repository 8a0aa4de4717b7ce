/*
 * Shows a transparent loading overlay over the Unity activity and removes it again. The
 * constructor finds the activity's UnityPlayer by reflection. show() pauses the player, adds a
 * spinner and a localized label to the window's decor view on the UI thread, and arms a 5-second
 * auto-hide. hide(), that timeout, or observe()'s first child-added callback then removes the
 * overlay through hideLoadingView, which resumes the player when reload is true. getInstance()
 * lazily creates a shared instance.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gamelt.mxrppdzz2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class Loading {
    private UnityPlayer mUnityPlayer;
    private FrameLayout loadingView;
    /**
     * Posted by timeout(). It hides with reload true, so the player paused by createLoadingView
     * resumes.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    /**
     * Bound to the main looper, so auto-hide and hide() callbacks run on the UI thread whichever
     * thread schedules them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Loading() {
        Class<?> clazz = UnityPlayer.currentActivity.getClass();
        try {
            // Walk up the class hierarchy to the class that declares the player field
            while (clazz != null) {
                if (clazz.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                    break;
                }
                clazz = clazz.getSuperclass();
            }
            // If no class in the chain matched, clazz is null here and getDeclaredField throws
            // NullPointerException, which is caught below; mUnityPlayer then stays null and show()
            // does nothing.
            Field field = clazz.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            mUnityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
        }
    }

    /**
     * Shared instance created on the first getInstance() call. Through mUnityPlayer it keeps a
     * reference to the player for as long as the class is loaded.
     */
    @SuppressLint("StaticFieldLeak")
    private static Loading instance;

    private static final Object LOCKER = new Object();

    /**
     * Runs on the UI thread, as show() arranges. It pauses the player first so the game stops
     * behind the overlay. The overlay is transparent but clickable, so touches stop at it instead
     * of reaching the game view beneath.
     */
    private void createLoadingView() {
        mUnityPlayer.pause();
        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));
        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        int loadingStyle = UnityPlayer.currentActivity.getResources()
                .getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        // getIdentifier returns 0 when no drawable matches, and the default indeterminate spinner
        // is then kept.
        if (loadingStyle > 0) {
            Drawable drawable = UnityPlayer.currentActivity.getResources().getDrawable(loadingStyle);
            progressBar.setIndeterminateDrawable(drawable);
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        loadingView.addView(progressBar);

        TextView textView = new TextView(UnityPlayer.currentActivity);
        textView.setText(i18n(StringFog.decrypt(new byte[]{}, new byte[]{})));
        textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        FrameLayout.LayoutParams textViewLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER;
        // Both views are centered in the same FrameLayout, so the 80-pixel top margin pushes the
        // label below the spinner.
        textViewLayoutParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textViewLayoutParams);
        loadingView.addView(textView);

        loadingView.setClickable(true);
        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * each constructing an instance.
     */
    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once once loadingView is null, so the timeout and an explicit hide may both fire
     * harmlessly. The view is detached only when a player is known. reload false, used when show()
     * rebuilds the overlay, leaves the player paused.
     */
    private synchronized void hideLoadingView(boolean reload) {

        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (reload) {
                mUnityPlayer.resume();
            }
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    @SuppressLint("DiscouragedApi")
    public String i18n(String str) {
        String prefix = StringFog.decrypt(new byte[]{}, new byte[]{});
        String name = str.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{}));
        Resources resources = UnityPlayer.currentActivity.getResources();
        int resourcesId = resources.getIdentifier(prefix + name, StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (resourcesId > 0) {
            return UnityPlayer.currentActivity.getResources().getString(resourcesId);
        }
        return str;
    }

    /**
     * Returns false only when the decor view is null. The next child added directly to the decor
     * view unregisters the listener and hides the overlay with reload true, so later additions do
     * nothing. The overlay's own addView in createLoadingView also counts as such a child. This
     * replaces any hierarchy listener already set on the decor view.
     */
    public boolean observe() {
        final ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null) {
            return false;
        }
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                String event = StringFog.decrypt(new byte[]{}, new byte[]{});
                event += StringFog.decrypt(new byte[]{}, new byte[]{});
                event += child.getClass();
                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                String event = StringFog.decrypt(new byte[]{}, new byte[]{});
                event += StringFog.decrypt(new byte[]{}, new byte[]{});
                event += child.getClass();
            }
        });
        return true;
    }

    public Loading show() {
        // With no player found by the constructor, nothing is shown.
        if (mUnityPlayer == null) {
            return this;
        }
        // An overlay is already up: rebuild it without resuming the player. The auto-hide already
        // pending is left as it is.
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });
        // Arms the 5000 ms auto-hide. Callers can chain timeout() on the returned instance to
        // change the delay.
        timeout(5000);
        return this;
    }

    public Loading timeout(int millis) {
        // Cancels any pending auto-hide first, so the last call wins. For example,
        // show().timeout(10000) cancels the 5000 ms task, and the overlay hides after 10 s.
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, millis);
        return this;
    }

    public void hide(boolean reload) {
        // Cancels the pending auto-hide so it can't fire after this hide, then posts the removal
        // to the main thread.
        handler.removeCallbacks(delayTask);
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(reload);
            }
        });
    }
}
