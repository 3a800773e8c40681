/*
 * Counts home-screen clicks under the "event" key. Each method adds one to its own counter, and a
 * counter that is missing starts from 0.
 */
package com.jalrevex.math.analysis.collector;

/**
 * Clicks on the home screen's actions.
 */
public class EventCollector extends Collector {

	public EventCollector(Collector previous){
		super(previous, "event");
	}

	public void onCameraClick(){
		count("camera");
	}

	public void onCompositionClick(){
		count("composition");
	}

	public void onFavoriteClick(){
		count("favorite");
	}

	public void onHistoryClick(){
		count("history");
	}
}
