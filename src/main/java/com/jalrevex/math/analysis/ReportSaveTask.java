/*
 * Runnable posted by scheduleSave that writes the owner's report and then allows the next save to
 * be scheduled.
 */
package com.jalrevex.math.analysis;

import com.zendeza.common.log.LogUtil;

class ReportSaveTask implements Runnable {
	
	final DailyReportManager owner;
	
	ReportSaveTask(DailyReportManager owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		try{
			owner.saveReport();
		}catch(Exception ex){
			LogUtil.warn("DailyReport", "Exception happens when save report.");
			// Nothing to do.
		}
		// Cleared even when saving failed, so a later scheduleSave can queue a new attempt.
		this.owner.pendingSave = null;
	}

}
