package com.jalrevex.math.analysis.collector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part of the day's report, kept under its own key. Each collector is made with the one
 * before it and hands reading and writing on to it first, so the last one covers the whole chain.
 */
public class Collector {

	final Collector previous;
	final String key;
	protected JSONObject part = new JSONObject();

	protected Collector(Collector previous, String key){
		this.previous = previous;
		this.key = key;
	}

	/**
	 * A null report (no file yet) starts every part empty.
	 */
	public void readFrom(JSONObject data) throws JSONException{
		if(null != previous){
			// Previous collectors read first, so the chain reads in the order it was built.
			previous.readFrom(data);
		}
		JSONObject own = null == data ? null : data.optJSONObject(key);
		// A missing key or a value that is not an object gives an empty part.
		part = null == own ? new JSONObject() : own;
	}

	public void writeTo(JSONObject data) throws JSONException{
		if(null != previous){
			previous.writeTo(data);
		}
		// data must not be null here. A later collector with the same key replaces this part.
		data.put(key, part);
	}

	protected void count(String name){
		try{
			// optInt gives 0 for a missing name, so the first count stores 1.
			part.put(name, part.optInt(name) + 1);
		}catch(JSONException ex){
			// Never thrown for a plain name.
		}
	}
}
