/*
 * Volley listener for a report upload. When the server responds, it reloads today's report if the
 * sent file was the live one, then deletes the sent file.
 */
package com.jalrevex.math.analysis;

import com.android.volley.SimpleRequestListener;

import java.io.File;

import org.json.JSONObject;

final class ReportSentListener extends SimpleRequestListener {
	
	final boolean sameFile;
	final File reportFile;
	
	ReportSentListener(boolean sameFile, File reportFile){
		this.sameFile = sameFile;
		this.reportFile = reportFile;
	}
	public void onSent(JSONObject data){
		// The live file has just been uploaded, so initReport is rerun to reload the collectors
		// for the current date.
		if(sameFile && null != DailyReportManager.instance){
			try{
				DailyReportManager.instance.initReport();
			}catch(Exception ex){
				// I don't care.
			}
		}
		// Deleting the file after sending means a later run finds nothing and skips the upload.
		if(reportFile.exists()){
			reportFile.delete();
		}
	}
	@Override
	public void onResponse(Object result) {
		onSent((JSONObject) result);
	}
}
