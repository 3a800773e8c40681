/*
 * Broadcast receiver for the daily alarm set when the application starts; each broadcast triggers
 * an upload of yesterday's report file.
 */
package com.jalrevex.math.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DailyReportReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DailyReportManager.sendYesterdayReport();
	}
}
