/*
 * Keeps one report per day in a date-named file and collects its data through a chain of
 * collectors. Each collector is built on the previous one, with TimeCollector as the last link.
 * Getters mark the report dirty. scheduleSave then writes it as one JSON line after a 50 ms delay,
 * with ReportSaveTask clearing pendingSave when done. sendYesterdayReport uploads the previous
 * day's file. If that file is the one the live instance is writing, it saves first, and
 * ReportSentListener reloads today's report and deletes the sent file.
 */
package com.jalrevex.math.analysis;

import com.android.volley.Request;
import com.jalrevex.math.analysis.collector.AppInfoCollector;
import com.jalrevex.math.analysis.collector.Collector;
import com.jalrevex.math.analysis.collector.DeviceInfoCollector;
import com.jalrevex.math.analysis.collector.ErrorCollector;
import com.jalrevex.math.analysis.collector.EventCollector;
import com.jalrevex.math.analysis.collector.LogCollector;
import com.jalrevex.math.analysis.collector.PageCollector;
import com.jalrevex.math.analysis.collector.TimeCollector;
import com.jalrevex.math.analysis.collector.UsageCollector;
import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.util.ReportStorage;
import com.zendeza.common.content.DelayedExecutor;
import com.zendeza.common.log.LogUtil;
import com.zendeza.common.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyReportManager {
	
	/**
	 * 是否打印JSON格式的日志。
	 */
	public static boolean debugLog = true;
	
	/**
	 * 报告文件名使用的日期格式。
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	
	/**
	 * volatile is needed for the double-checked locking in getInstance, so other threads never see
	 * a half-built manager.
	 */
	static volatile DailyReportManager instance;
	
	
	private File reportFile;

	private boolean dirty = false;
	
	/**
	 * If initReport throws, instance is set to null, so this returns null and the next call tries
	 * again.
	 */
	public static DailyReportManager getInstance(){
		if(null == instance){
			synchronized (DailyReportManager.class){
				if(null == instance){
					DailyReportManager manager = null;
					try{
						manager = new DailyReportManager();
						manager.initReport();
					}catch(Exception ex){
						// Ignore.
					}
					instance = manager;
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns null when the file does not exist. Only the first line is parsed, which matches the
	 * single-line JSON written by saveReport. A parse failure yields an object holding only an
	 * "error" message.
	 */
	public static JSONObject readReport(File file) throws JSONException{
		JSONObject json = null;
		if(file.exists()){
			BufferedReader rd = null;
			try{
				rd = new BufferedReader(new FileReader(file));
				String line = rd.readLine();
				json = new JSONObject(line);
			}catch(Exception ex){
				json = new JSONObject();
				json.put("error", ex.getMessage());
			}finally{
				if(null != rd){
					try{
						rd.close();
					}catch(IOException ex){
						// Ignore
					}
				}
			}
		}
		return json;
	}
	
	public static void sendYesterdayReport(){
		long now = System.currentTimeMillis();
		// Subtracts 86,400,000 ms, one day. The guard below catches a clock set so early that this
		// goes negative.
		now -= 3600 * 1000 * 24;
		if(now <= 0){
			LogUtil.warn("DailyReport", "System time changed, discard this report.");
			return;
		}
		String yesterday = dateFormat.format(now);
		File report = new File(ReportStorage.getReportDir(), yesterday + ".report");
		if(!report.exists()){
			LogUtil.warn("DailyReport", "Report file lost, maybe del by user or sent before.");
			return;
		}
		boolean sameFile = false;
		// The live instance may still point at yesterday's file when the process has run past
		// midnight. Its data is saved first so the upload includes it.
		if(null != instance && null != instance.reportFile && 
				FileUtils.isSamePath(instance.reportFile.getAbsolutePath(), report.getAbsolutePath())){
			sameFile = true;
			LogUtil.info("DailyReport", "Same file as being shown.");
			try{
				instance.saveReport();
			}catch(Exception ex){
				// I don't care.
			}
		}
		ReportSentListener listener = new ReportSentListener(sameFile, report);
		try{
			JSONObject data = readReport(report);
			Request request = ApiClient.getInstance().createReportRequest(data, listener);
			ApiClient.getInstance().getRequestQueue().add(request);
		}catch(Exception ex){
			// Ignore.
		}
	}
	
	/**
	 * Only device info is added here, so toString shows just that part of the report.
	 */
	public JSONObject fillReport(JSONObject data) throws JSONException{
		deviceInfoCollector.writeTo(data);
		
	
		return data;
	}
	
	/**
	 * Every collector getter marks the report dirty, even when the caller only reads. The next
	 * scheduleSave will then write.
	 */
	public DeviceInfoCollector getDeviceInfoCollector(){
		dirty = true;
		return deviceInfoCollector;
	}
	
	public AppInfoCollector getAppInfoCollector(){
		dirty = true;
		return appInfoCollector;
	}
	
	public EventCollector getEventCollector(){
		dirty = true;
		return eventCollector;
	}
	
	public LogCollector getLogCollector(){
		dirty = true;
		return logCollector;
	}
	
	public PageCollector getPageCollector(){
		dirty = true;
		return pageCollector;
	}
	
	public ErrorCollector getErrorCollector(){
		dirty = true;
		return errorCollector;
	}
	
	public UsageCollector getUsageCollector(){
		dirty = true;
		return usageCollector;
	}
	
	public TimeCollector getTimeCollector(){
		dirty = true;
		return timeCollector;
	}
	
	public EventCollector getHomeReport(){
		return getEventCollector();
	}
	
	public UsageCollector getCameraReport(){
		return getUsageCollector();
	}
	
	public void onHomeDestroy(){
		getTimeCollector().onHomeDestroy();
		scheduleSave();
	}
	
	Runnable pendingSave;
	/**
	 * 有改动且没有待执行的保存时，延迟保存报告
	 */
	public void scheduleSave(){
		if(dirty && pendingSave == null){
			pendingSave = new ReportSaveTask(this);
			DelayedExecutor.postDelayed(pendingSave, 50);
		}
	}
	
	void saveReport() throws IOException, JSONException{
		// dirty is cleared before the data is gathered, so changes made during the write set it
		// again for the next scheduleSave.
		dirty = false;

		JSONObject data = new JSONObject();
		// collector is TimeCollector, the last link of the chain built below.
		collector.writeTo(data);
		
		BufferedWriter writer = null;
		try{
			// FileWriter replaces the file's contents, and JSONObject.toString() without
			// indentation yields a single line.
			writer = new BufferedWriter(new FileWriter(reportFile));
			writer.write(data.toString());
		}finally{
			if(null != writer){
				writer.flush();
				writer.close();
			}
		}
		
		if(debugLog){
			LogUtil.debug("DailyReport", data.toString(4));
		}
	}
	
	/**
	 * Shows the filled report as JSON. If filling fails, it falls back to Object's default text.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		String str;
		try{
			str = this.fillReport(json).toString();
		}catch(JSONException ex){
			str = super.toString();
		}
		return str;
	}

	//-------------------------Detail-----------------------------------
	private final DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(null);
	/**
	 * Each collector is constructed with the one declared before it, starting from
	 * DeviceInfoCollector with null. Field initialisers run in this order when the private
	 * constructor runs.
	 */
	private final AppInfoCollector appInfoCollector = new AppInfoCollector(deviceInfoCollector);
	private final EventCollector eventCollector = new EventCollector(appInfoCollector);
	private final LogCollector logCollector = new LogCollector(eventCollector);
	private final ErrorCollector errorCollector = new ErrorCollector(logCollector);
	private final UsageCollector usageCollector = new UsageCollector(errorCollector);
	private final PageCollector pageCollector = new PageCollector(usageCollector);
	private final TimeCollector timeCollector = new TimeCollector(pageCollector);
	private final Collector collector = timeCollector;
	
	/**
	 * Points the manager at today's file and loads it into the collector chain. Calling it again
	 * after midnight switches to the new day's file.
	 */
	void initReport() throws JSONException {
		
		String nowStr = dateFormat.format(new Date());
		reportFile = new File(ReportStorage.getReportDir(), nowStr + ".report");
		JSONObject data = readReport(reportFile);
		collector.readFrom(data);
		// The date is set after readFrom, so the report date is always today's string rather than
		// a stored one.
		deviceInfoCollector.setReportDate(nowStr); //加载报告时间到设备采集器
	}
	private DailyReportManager(){
	}
}
