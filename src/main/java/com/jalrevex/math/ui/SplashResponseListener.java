/*
 * Handles the server's splash-image response. When the response reports success and offers a
 * higher version than the one stored under "splash_version", it starts SplashImageDownloadTask
 * with the image value and the version.
 */
package com.jalrevex.math.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevex.math.JalrevexApplication;

import org.json.JSONObject;

final class SplashResponseListener extends com.android.volley.SimpleRequestListener {

    public void onSplashResponse(JSONObject data) {
        super.onResponse(data);

        // A missing or non-positive "result" means no new splash is offered, and nothing happens.
        int result = data.optInt("result");
        if (result > 0) {
            String splash = data.optString("splash");
            int version = data.optInt("version");

            SharedPreferences preferences = JalrevexApplication.getInstance().getSharedPreferences("com.jalrevex.math", Context.MODE_PRIVATE);
            int currentVersion = preferences.getInt("splash_version", 0);
            // only download when the server offers a newer splash image
            if (currentVersion < version) {
                // The version is passed to the task as a string alongside the splash value. This
                // listener does not write "splash_version".
                new SplashImageDownloadTask().execute(new String[]{splash, String.valueOf(version)});
            }
        }

    }

    @Override
    public void onResponse(Object response) {
        // Any response that is not a JSONObject throws ClassCastException here.
        onSplashResponse((JSONObject) response);
    }

}
