/*
 * Keeps shown push notifications in SharedPreferences as one JSON array string, oldest first. save
 * reads the whole array, appends one entry and writes it all back. getNotifications parses the
 * array into NotificationRecords, using the array position as each record's first argument.
 */
package com.jalrevex.math.push;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Keeps the shown notifications, oldest first.
public class NotificationStore {
    private static final String KEY_NOTIFICATIONS = "notifications";
    private final SharedPreferences preferences;

    private NotificationStore(Context context) {
        preferences = context.getSharedPreferences("push_notifications", Context.MODE_PRIVATE);
    }

    public static NotificationStore from(Context context) {
        return new NotificationStore(context);
    }

    public void save(NotificationRecord notification) {
        JSONArray array = read();
        try {
            JSONObject obj = new JSONObject();
            // putOpt leaves out null values, so a missing field is absent from the stored object
            // and not stored as null.
            obj.putOpt("msgId", notification.getMsgId());
            obj.putOpt("title", notification.getTitle());
            obj.putOpt("content", notification.getContent());
            obj.putOpt("activity", notification.getActivity());
            obj.put("actionType", notification.getActionType());
            obj.putOpt("time", notification.getTime());
            array.put(obj);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // apply() writes to disk in the background, and the new value is seen by the next read at
        // once.
        preferences.edit().putString(KEY_NOTIFICATIONS, array.toString()).apply();
    }

    public List<NotificationRecord> getNotifications() {
        JSONArray array = read();
        List<NotificationRecord> notifications = new ArrayList<NotificationRecord>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // has("msgId") keeps a missing id as null rather than 0. optString(name, null)
            // likewise gives null for missing text fields, while a missing actionType gives 0.
            notifications.add(new NotificationRecord(i, obj.has("msgId") ? obj.optLong("msgId") : null,
                    obj.optString("title", null), obj.optString("content", null),
                    obj.optString("activity", null), obj.optInt("actionType"), obj.optString("time", null)));
        }
        return notifications;
    }

    private JSONArray read() {
        try {
            // With nothing saved yet, the default "[]" gives an empty array.
            return new JSONArray(preferences.getString(KEY_NOTIFICATIONS, "[]"));
        } catch (JSONException e) {
            // Stored text that does not parse counts as empty, and the next save overwrites it.
            return new JSONArray();
        }
    }
}
