/*
 * Volley listener for the second token request. It takes the JSON response's "result" string,
 * strips one surrounding double quote at each end, and stores the value as "jytoken". The same
 * edit records the current time as "token_update_time", the value onCreate checks for staleness.
 */
package com.jalrevex.math;

import android.content.SharedPreferences;

import com.android.volley.SimpleRequestListener;

import org.json.JSONObject;

class JyTokenResponseListener extends SimpleRequestListener{
	
	final JalrevexApplication application;
	final  SharedPreferences preferences;
	
	JyTokenResponseListener(JalrevexApplication application,SharedPreferences preferences){
		this.application = application;
		this.preferences = preferences;
	}
	public void saveJyToken(JSONObject json) {
		SharedPreferences.Editor edit = preferences.edit();
		// A missing "result" stores an empty string, which makes the next launch request the token
		// again.
		String key = json.optString("result", "");
		// For example, "\"abc\"" becomes abc. A lone "\"" becomes empty after the first strip, so
		// the second check then does nothing.
		if (key.startsWith("\"")) {
			key = key.substring(1);
		}
		if (key.endsWith("\"")) {
			key = key.substring(0, key.length() - 1);
		}
		// apply writes asynchronously, so the value is visible in memory at once but is persisted
		// later.
		edit.putLong("token_update_time", System.currentTimeMillis()).putString("jytoken", key).apply();
	}
	@Override
	public void onResponse(Object result) {
		saveJyToken((JSONObject) result);
		
	}
}
