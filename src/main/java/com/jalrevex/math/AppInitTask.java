/*
 * Runnable that calls the application's template unpacking, so that work can be handed to an
 * executor instead of running inline.
 */
package com.jalrevex.math;

class AppInitTask implements Runnable {
	
	final JalrevexApplication app;
	
	AppInitTask(JalrevexApplication app){
		this.app = app;
	}
	
	@Override
	public void run() {
		this.app.unpackTemplates();
	}

}
