/*
 * Hosts the Unity player as the activity's content view and forwards lifecycle, memory,
 * configuration, focus, key and touch events to it. onCreate builds the player and registers the
 * activity as the splash listener, so background music starts when the splash ends. It also finds
 * the player's start and stop methods by name for onStart and onStop. BackgroundMusic is paused,
 * resumed and ended together with the player. Back presses go to AD_QuitGame, which finishes on a
 * second call within two seconds and otherwise shows a toast.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gamelt.mxrppdzz2.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener, IUnityPlayerLifecycleEvents {

    public UnityPlayer mUnityPlayer;

    /**
     * elapsedRealtime of the last press that opened the two-second window; 0 before any press.
     */
    private long exitTime = 0;

    private Method startMethod;
    private Method stopMethod;


    /**
     * Returns true when this call comes within 2000 ms of the recorded time; otherwise it records
     * now and returns false. Example: a press at 10000 ms returns false and records 10000. A press
     * at 11500 ms (1500 ≤ 2000) returns true. A press at 12600 ms would instead start a new
     * window.
     */
    private boolean doubleClickExit(Activity activity) {
        if ((SystemClock.elapsedRealtime() - exitTime) > 2000) {
            exitTime = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }

    public void AD_QuitGame() {
        try {
            // Posting to the UI thread lets this be called from any thread; any exception from
            // posting is swallowed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (doubleClickExit(UnityPlayerActivity.this)) {
                        finish();
                    } else {
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Throwable e) {
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to the player, skipping the normal key dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        // A back event other than the up action triggers quit handling and returns false without
        // calling super, so onKeyDown never receives it. The back up event still goes through
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            AD_QuitGame();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AD_QuitGame();
    }

    // Quit Unity
    @Override
    public void onDestroy() {
        BackgroundMusic.getInstance(UnityPlayerActivity.this).end();
        // The SplashScreen instance is static, so the listener is cleared to stop it holding this
        // destroyed activity. The player is destroyed before super.onDestroy.
        SplashScreen.getInstance().setSplashListener(null);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override
    public void onPause() {
        super.onPause();
        BackgroundMusic.getInstance(UnityPlayerActivity.this).pauseBackgroundMusic();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override
    public void onResume() {
        super.onResume();
        BackgroundMusic.getInstance(UnityPlayerActivity.this).resumeBackgroundMusic();
        mUnityPlayer.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // startMethod stays null when onCreate found no matching method. Errors from the
        // reflective call are ignored.
        if (startMethod != null) {
            try {
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (stopMethod != null) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default Activity handling; every other key goes to the player.
        if (keyCode==KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode,event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK)
            return super.onKeyUp(keyCode,event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is treated as low memory; other trim levels go only to
        // super.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Unloading the player sends the task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        super.startActivity(intent);
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent() calls return it instead of the launch intent.
        setIntent(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features can't be
        // requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The command-line extra passes through updateUnityCommandLineArguments and is written
        // back to the intent before the UnityPlayer is constructed.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Runs after setContentView, so the player already exists when attach() reads it by
        // reflection.
        SplashScreen.attach(this).setSplashListener(this);

        // Look up the player's start/stop methods by name for use in onStart/onStop
        Method[] methods = UnityPlayer.class.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                startMethod = method;
            } else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                stopMethod = method;
            }
            // Stops scanning once both methods are found.
            if (startMethod != null && stopMethod != null) {
                break;
            }
        }
    }


    @Override
    public void onSplashHide() {
        BackgroundMusic.getInstance(UnityPlayerActivity.this).play();
    }

    /**
     * Returns its argument unchanged; a subclass can override it to change the command line before
     * the player is created.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
