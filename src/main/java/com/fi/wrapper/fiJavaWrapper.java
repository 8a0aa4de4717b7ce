/*
 * Static hooks for crash keys, ad revenue, notifications and level-end events; every method has an
 * empty body, and the token getter returns a constant empty string.
 */
package com.fi.wrapper;

public class fiJavaWrapper {

    public static void crashlyticsCustomKey(String key, String value) {
    }

    public static void firebaseAdRevenue(String adSource, double revenue, String adPlatform, String adFormat) {
    }

    public static void firebaseNotifications() {
    }

    public static void firebaseLevelEnd(long level) {
    }

    private static String _fcmToken;
    public static String getFcmTokeForAldatroAnalytic() {
        return "";
    }
}
