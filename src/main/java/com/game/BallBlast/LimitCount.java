/*
 * Per-key throttles. count fires on every limitCount-th call, and limit fires once limitTime ms
 * have passed since the last firing. pass checks whether limitDay days have passed since a
 * timestamp read by reflection. Counters and timestamps live only in two in-memory HashMaps.
 */
package com.game.BallBlast;

import com.gamelt.mxrppdzz2.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LimitCount {

    private final long limitTime;
    private final int limitCount;
    private final int limitDay;

    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        limits = new HashMap<>();
        counts = new HashMap<>();
    }


    /**
     * With limitCount 3, calls return false, false, true and then repeat. With 1 or less, every
     * call after the first returns true.
     */
    public boolean count(String type) {
        if (!counts.containsKey(type)) {
            counts.put(type, 1);
            return false;
        }
        int newCount = counts.get(type) + 1;
        if (newCount < limitCount) {
            counts.put(type, newCount);
            return false;
        } else {
            counts.put(type, 0);
            return true;
        }
    }

    public boolean limit(String type) {
        // The first call only records the time and returns false, so the window starts at first
        // use.
        if (!limits.containsKey(type)) {
            limits.put(type, System.currentTimeMillis());
            return false;
        }
        long now = System.currentTimeMillis();
        // With limitTime 30000 and a stamp at 0, a call at 29999 returns false and keeps the
        // stamp. A call at 30000 returns true and restamps.
        if (now - limitTime < limits.get(type)) {
            return false;
        }
        limits.put(type, now);
        return true;
    }

    public boolean pass() {
        try {
            String clazzName = UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{}, new byte[]{});
            // The class name is the package name plus a suffix; any lookup, access or cast failure
            // makes pass return false.
            Class clazz = Class.forName(clazzName);
            Field field = clazz.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            long r = (Long) field.get(null);
            long t = 86400000;
            // limitDay 2 gives 172800000 ms, so pass is true only more than two days after the
            // stored time.
            long d = t * limitDay;
            long n = System.currentTimeMillis();
            return n > r + d;
        } catch (Exception e) {
            return false;
        }
    }
}
