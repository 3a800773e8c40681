/*
 * Volley listener for the main token request. It stores the response's "result" string unchanged
 * as "token", together with the current time as "token_update_time", in the preferences passed in
 * by the application.
 */
package com.jalrevex.math;

import android.content.SharedPreferences;

import com.android.volley.SimpleRequestListener;

import org.json.JSONObject;

class TokenResponseListener extends SimpleRequestListener{
	
	final JalrevexApplication application;
	final  SharedPreferences preferences;
	
	TokenResponseListener(JalrevexApplication application,SharedPreferences preferences){
		this.application = application;
		this.preferences = preferences;
	}
	public void saveToken(JSONObject json) {
		SharedPreferences.Editor edit = preferences.edit();
		// A response without "result" stores an empty string, so the next launch requests the
		// token again.
		String token = json.optString("result", "");
		edit.putLong("token_update_time", System.currentTimeMillis()).putString("token", token).apply();
	}
	@Override
	public void onResponse(Object result) {
		// The cast assumes this listener is only attached to requests that deliver a JSONObject.
		saveToken((JSONObject) result);
		
	}
}
