/*
 * Unity activity that connects game calls to ad display. ShowRewardAd shows a loading overlay,
 * asks GameSdk for a rewarded video, reports 1 on success or 0 on failure to Helper, and then
 * hides the overlay. onCreate starts a timer that sends a Unity message on the UI thread, then
 * runs GameSdk and splash setup. onDestroy cancels the timer.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.gamelt.mxrppdzz2.mi.StringFog;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends UnityPlayerActivity {
    private Timer timer;

    @Override
    public void AD_QuitGame() {
        GameSdk.exit(GameActivity.this);
    }

    public void ShowHint() {
        Toast.makeText(UnityPlayer.currentActivity, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();

    }

    public void ShowRewardAd() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});

        Loading.getInstance().show();
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                Loading.getInstance().hide();
            }

            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                Loading.getInstance().hide();
            }
        });
    }

    public void showInterstitial() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        GameSdk.showInterstitial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the Unity message is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    }
                });
            }
        };
        timer = new Timer();
        // First run after 1000 ms and then every 100 ms, about ten messages a second.
        timer.schedule(task, 1000L, 100L);
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this, null);

    }

    @Override
    public void onDestroy() {
        // Stops the repeating task so it no longer posts to a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }


}
