/*
 * Builds the app's server requests as JsonObjectRequests and owns the one Volley RequestQueue. A
 * request method only builds the request; sending it is left to the caller, who adds it to
 * getRequestQueue(). All paths are joined onto getBaseUrl(). Requests with a body use POST and the
 * rest use GET.
 */
package com.jalrevex.math.api;

import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestListener;
import com.zendeza.common.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to its server. Every request answers a JSONObject to the listener; an error
 * answer (HTTP 400 with {"code":-1,"message":..}) reaches onErrorResponse.
 */
public class ApiClient {

	/**
	 * Used when the "api_base_url" preference is absent.
	 */
	private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

	private static ApiClient instance;

	private RequestQueue requestQueue;

	public static synchronized ApiClient getInstance(){
		if(null == instance){
			instance = new ApiClient();
		}
		return instance;
	}

	public synchronized RequestQueue getRequestQueue(){
		if(null == requestQueue){
			// Built once from the application context, so the queue does not hold on to any
			// activity.
			requestQueue = Volley.newRequestQueue(BaseApplication.getInstance().getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * The server address ending in "/", the app preference "api_base_url".
	 */
	public String getBaseUrl(){
		return BaseApplication.getInstance().getAppPreferences().getString("api_base_url", DEFAULT_BASE_URL);
	}

	private Request<JSONObject> get(String path, RequestListener listener){
		// Passing a null body makes post choose GET.
		return post(path, null, listener);
	}

	private Request<JSONObject> post(String path, JSONObject body, RequestListener listener){
		// The path is appended as it is, so the base URL must end in "/" ("x/" + "token" gives
		// "x/token").
		Request<JSONObject> request = new JsonObjectRequest(null == body ? Request.Method.GET : Request.Method.POST,
				getBaseUrl() + path, body, listener::onResponse, listener);
		// Every request goes to the network, and no answer is served from Volley's cache.
		request.setShouldCache(false);
		return request;
	}

	public Request<JSONObject> createTokenRequest(String param, RequestListener listener) throws JSONException{
		// Unlike the search methods, this one passes JSONException on to the caller.
		return post("token", new JSONObject().put("param", param), listener);
	}

	public Request<JSONObject> createJyTokenRequest(String param, RequestListener listener) throws JSONException{
		return post("jytoken", new JSONObject().put("param", param), listener);
	}

	public Request<JSONObject> requestBanners(String param, RequestListener listener){
		// A null or empty param gives "banners". The param "page=2" gives "banners?page=2" and is
		// not encoded.
		return get(null == param || param.length() == 0 ? "banners" : "banners?" + param, listener);
	}

	public Request<JSONObject> createReportRequest(JSONObject report, RequestListener listener){
		return post("report", report, listener);
	}

	public Request<JSONObject> createSplashRequest(RequestListener listener){
		return get("splash", listener);
	}

	public Request<JSONObject> searchQuestions(String keyword, int subjectId, RequestListener listener){
		try{
			// A JSONException is rethrown as an unchecked IllegalArgumentException. Under
			// org.json, a null keyword puts no "keyword" field in the body.
			return post("questions", new JSONObject().put("keyword", keyword).put("subjectId", subjectId), listener);
		}catch(JSONException ex){
			throw new IllegalArgumentException(ex);
		}
	}

	public Request<JSONObject> searchCompositions(String keyword, RequestListener listener){
		try{
			return post("compositions", new JSONObject().put("keyword", keyword), listener);
		}catch(JSONException ex){
			throw new IllegalArgumentException(ex);
		}
	}

	public Request<JSONObject> uploadPhoto(byte[] jpeg, RequestListener listener){
		try{
			// NO_WRAP gives Base64 text on one line, with no line breaks inside the JSON string.
			return post("photo", new JSONObject().put("image", Base64.encodeToString(jpeg, Base64.NO_WRAP)), listener);
		}catch(JSONException ex){
			throw new IllegalArgumentException(ex);
		}
	}

	public Request<JSONObject> searchPhoto(String photoId, RequestListener listener){
		try{
			return post("photo/search", new JSONObject().put("photoId", photoId), listener);
		}catch(JSONException ex){
			throw new IllegalArgumentException(ex);
		}
	}
}
