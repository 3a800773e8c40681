package com.jalrevex.math.analysis.collector;

/**
 * How often the app's features were started.
 */
public class UsageCollector extends Collector {

	public UsageCollector(Collector previous){
		super(previous, "usage");
	}

	public void onCameraStart(){
		// This count sits under "usage", apart from the "event" part's "camera".
		count("camera");
	}
}
