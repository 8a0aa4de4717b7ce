/*
 * Application entry that hands startup to GameSdk.initialization with an AppStartRunnable.
 * Helper.init runs only when initHelper is called with the app instance.
 */
package com.game.BallBlast;

import android.app.Application;
import android.content.Context;

import com.math.test.Helper;
import com.startup.callback.AppStartRunnable;

public class GameApp extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this, new AppStartRunnable(this));
    }

    private void callHelper(){
        Helper.init(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static void initHelper(GameApp app){
        app.callHelper();
    }

    public boolean dispatchKeyEvent() {
        return false;
    }

}
