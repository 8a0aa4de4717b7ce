/*
 * Static bridge for a Unity game that holds per-session event state. Init records the start time,
 * token and game id, sets a session id, resets the event sequence to 0 and allocates an empty
 * event buffer. ShowGoogleCMPPopup replies to Unity through UnitySendMessage, and the other entry
 * points return empty strings or do nothing.
 */
package com.Aldatro;

import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;

@SuppressWarnings("unused")
public class AldatroJava {

    /**
     * SimpleDateFormat instances keep mutable state, so these shared statics suit calls from one
     * thread at a time.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static SimpleDateFormat dateFormatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);


    public static boolean CheckIdfa;
    public static String IDFA;
    private static String _session_id;
    private static long _time;
    private static long _sendDelay;
    private static String _token;
    private static String _game_id;
    private static int _event_seq;
    private static JSONArray _eventBuffer = null;


    private static String randomIdString() {
        return "";
    }

    /**
     * _eventBuffer stays null until this runs, and a second call starts a fresh session id,
     * sequence and buffer.
     */
    public static void Init(String token, String gameId) {
        _time = System.currentTimeMillis();
        _token = token;
        _game_id = gameId;
        _session_id = randomIdString();
        _event_seq = 0;
        _eventBuffer = new JSONArray();
    }


    private static void determineAdvertisingInfo() {
    }

    public static void SendEvent(String eventType, String eventName, String eventData) {
    }

    public static void showRatePopup() {

    }

    public static String getInstallStore() {
        return "";
    }

    public static String getSessionId() {
        return "";
    }

    public static void initializeFB() {

    }

    public static void ShowGoogleCMPPopup() {
        // Unity delivers this to the GameObject named "[Aldatro]" and its method
        // "GooleCMPCallback", so both names must match the Unity scene exactly.
        UnityPlayer.UnitySendMessage("[Aldatro]", "GooleCMPCallback", "Done");
    }
}
