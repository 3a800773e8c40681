package com.jalrevex.math.analysis.collector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Errors met while keeping the report: a saved file that failed to parse.
 */
public class ErrorCollector extends Collector {

	public ErrorCollector(Collector previous){
		super(previous, "errors");
	}

	@Override
	public void readFrom(JSONObject data) throws JSONException{
		super.readFrom(data);
		// Reads the report's top-level "error", not its own part, and keeps it under "read".
		if(null != data && data.has("error")){
			part.put("read", data.optString("error"));
		}
	}
}
