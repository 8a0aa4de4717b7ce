/*
 * Extends UnityPlayerActivity and leaves its creation path unchanged; it adds a static
 * start-timestamp accessor that returns 0.
 */
package com.Aldatro;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class AldatroActivity extends UnityPlayerActivity {
    private static int androidStartTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static int getApplicationStartTimestamp() {
        return 0;
    }
}
