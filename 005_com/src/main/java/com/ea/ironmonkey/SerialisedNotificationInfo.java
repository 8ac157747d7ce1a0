/*
 * Read-only view over a parsed JSON array of messages that gives its length and the string at an
 * index.
 */
package com.ea.ironmonkey;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The saved notification messages, oldest first.
 */
public class SerialisedNotificationInfo {
    final JSONArray messages;

    SerialisedNotificationInfo(JSONArray messages) {
        this.messages = messages;
    }

    public int GetNotificationCount() {
        return messages.length();
    }

    public String GetNotificationString(int index) throws JSONException {
        // JSONArray.getString throws JSONException for an index outside 0 to count-1.
        return messages.getString(index);
    }
}
