package com.jalrevex.math.analysis.collector;

import com.zendeza.common.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's version and channel, and how often its banners were opened.
 */
public class AppInfoCollector extends Collector {

	public AppInfoCollector(Collector previous){
		super(previous, "app");
	}

	/**
	 * Counts a banner click.
	 */
	public void record(){
		// Counted in the part read from the report, so clicks add up across loads.
		count("bannerClicks");
	}

	@Override
	public void writeTo(JSONObject data) throws JSONException{
		// Version and channel are rewritten on every write, before super.writeTo stores the part.
		part.put("version", BaseApplication.getInstance().getVersionName());
		part.put("channel", BaseApplication.getInstance().getChannel());
		super.writeTo(data);
	}
}
