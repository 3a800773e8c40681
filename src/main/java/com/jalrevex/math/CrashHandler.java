/*
 * Process-wide handler for uncaught exceptions. init stores a context and installs the single
 * shared instance as the default handler. On a crash, uncaughtException logs the exception and
 * each nested cause through Logger, flushes and closes the log, then ends the process with status
 * 1.
 */
package com.jalrevex.math;

import android.content.Context;

import com.jalrevex.math.util.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Context context;
	private CrashHandler(){}
	public static CrashHandler getInstance(){
		return instance;
	}
	public void init(Context context){
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Unregisters itself first, so an exception thrown later on another thread does not come
		// back into this handler.
		Thread.setDefaultUncaughtExceptionHandler(null);
		try{
			// Logger is initialised here rather than in init, so it is only set up when a crash
			// actually happens.
			Logger.init(context);
			Logger.log("Error happened", ex);
			Throwable cause = ex.getCause();
			while (null != cause){
				Logger.log("Error cause",cause);
				cause = cause.getCause();
			}
			Logger.flush();
			Logger.close();
		}catch(Throwable t){
			
			t.printStackTrace();
			
		}
		// Runs even when logging failed, because the catch above takes any Throwable.
		System.exit(1);
	}

}
