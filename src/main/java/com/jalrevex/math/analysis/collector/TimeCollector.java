package com.jalrevex.math.analysis.collector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time spent in the app today, counted from loading the report to leaving the home screen.
 */
public class TimeCollector extends Collector {

	long start = System.currentTimeMillis();

	public TimeCollector(Collector previous){
		super(previous, "time");
	}

	@Override
	public void readFrom(JSONObject data) throws JSONException{
		super.readFrom(data);
		// Restarts the clock so time before the report was loaded is not counted.
		start = System.currentTimeMillis();
	}

	public void onHomeDestroy(){
		long now = System.currentTimeMillis();
		try{
			part.put("duration", part.optLong("duration") + now - start);
		}catch(JSONException ex){
			// Never thrown for a number.
		}
		// Restarting stops the same span being counted twice; e.g. start 1000 and now 61000 add
		// 60000 ms.
		start = now;
	}
}
