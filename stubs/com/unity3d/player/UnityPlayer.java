package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view: no engine runs. It draws a plain solid placeholder
 * where the game would be, keeps its lifecycle state and the last messages sent to the game.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    private static final int KEPT_MESSAGES = 1000;
    private static final Deque<String> sentMessages = new ArrayDeque<>();

    private boolean paused;
    private boolean destroyed;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.rgb(30, 58, 95));
        setFocusable(true);
        TextView label = new TextView(context);
        label.setText("Unity");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Keeps what the game is sent, the newest last, bounded. */
    public static void UnitySendMessage(String obj, String method, String arg) {
        // Unlike Unity, which calls the method on the named game object, this only records the
        // call as text.
        synchronized (sentMessages) {
            if (sentMessages.size() == KEPT_MESSAGES) {
                sentMessages.removeFirst();
            }
            sentMessages.addLast(obj + "." + method + "(" + arg + ")");
        }
    }

    public static List<String> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    /**
     * Unity's player passes the event to the engine; here nothing is delivered, and the result
     * only tells whether destroy() has run.
     */
    public boolean injectEvent(KeyEvent event) {
        return !destroyed;
    }

    public boolean injectEvent(MotionEvent event) {
        return !destroyed;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
