/*
 * Stores a list of message strings as one JSON array text under a single key in private shared
 * preferences. AddNotification reads the array through GetSavedInfo, appends to it and writes it
 * back, and ClearAll removes the key.
 */
package com.ea.ironmonkey;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the messages of the notifications shown since the last dismissal, as a JSON array in
 * shared preferences.
 */
public class SerialiseNotificationsHelper {
    private static final String PREFS_NAME = "DelayedNotifications";
    private static final String KEY_MESSAGES = "messages";

    public static SerialisedNotificationInfo GetSavedInfo(Context context) {
        JSONArray messages;
        try {
            // A missing key reads as the empty array text, and stored text that does not parse
            // gives an empty array, so callers never get null messages.
            messages = new JSONArray(prefs(context).getString(KEY_MESSAGES, "[]"));
        } catch (JSONException e) {
            messages = new JSONArray();
        }
        return new SerialisedNotificationInfo(messages);
    }

    public static void AddNotification(Context context, String message) {
        JSONArray messages = GetSavedInfo(context).messages;
        messages.put(message);
        // commit writes before it returns, so a GetSavedInfo that follows sees the new message.
        prefs(context).edit().putString(KEY_MESSAGES, messages.toString()).commit();
    }

    public static void ClearAll(Context context) {
        prefs(context).edit().remove(KEY_MESSAGES).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
