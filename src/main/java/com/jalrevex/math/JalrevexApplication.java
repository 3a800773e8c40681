/*
 * Application entry point for the app's startup work. onCreate installs the crash handler and
 * hands template unpacking to a background task. It then configures analytics, push and the image
 * loader, and arms a daily alarm for the report receiver. Last, it requests both tokens when
 * either is missing or stale. The two token listeners write their results and a shared
 * "token_update_time" back into the app preferences that onCreate reads. After unpackTemplates
 * runs, libraryPath holds the file it wrote, so getLibraryPath returns null until then.
 */
package com.jalrevex.math;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.djcud.djiuee.R;
import com.jalrevex.math.analysis.DailyReportReceiver;
import com.jalrevex.math.api.ApiClient;
import com.jalrevex.math.util.AppHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.utils.Log;
import com.umeng.update.UmengUpdateAgent;
import com.zendeza.common.BaseApplication;
import com.zendeza.common.content.BackgroundExecutor;
import com.zendeza.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

public class JalrevexApplication extends BaseApplication {
	
	private static JalrevexApplication instance;
	
	private String libraryPath;

	public static JalrevexApplication getInstance(){
		return instance;
	}
	
	/**
	 * 解压zip中的第一个条目到指定目录
	 * 
	 * @throws IOException
	 */
	private void extractEntry(File path, ZipInputStream zipIn)
			throws IOException {
		// Only the first entry is read, and its name is joined directly to the target directory.
		// If the archive has no entries, nothing is written and libraryPath keeps its previous
		// value.
		ZipEntry entry = zipIn.getNextEntry();
		if (entry != null) {
			String name = entry.getName();
			File realFile = new File(path, name);
			// createNewFile returns false for an existing file, and the FileOutputStream below
			// then truncates and overwrites it.
			realFile.createNewFile();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(realFile);
				byte[] buffer = new byte[1024];
				int size = 0;
				// read returns -1 at the end of the current entry, not the end of the archive, so
				// this copies exactly one entry.
				while ((size = zipIn.read(buffer)) != -1) {
					fos.write(buffer, 0, size);
					fos.flush();
				}
				fos.close();
				if (!StringUtils.isEmpty(realFile.getAbsolutePath())) {
					try {
						// libraryPath is only set after the entry has been fully copied and the
						// stream closed.
						libraryPath = realFile.getAbsolutePath();
					} catch (Exception e) {
					}
				}
			} finally {
				if (null != fos)
					try {
						fos.close();
					} catch (Exception e) {
					}
			}

		}
	}

	/**
	 * 解压打包的模板xml和pdf
	 * 
	 */
	final void unpackTemplates() {
		InputStream in;

		ZipInputStream zipIn = null;
		try {
			in = getResources().openRawResource(R.raw.result_xml_pdf_template);
			zipIn = new ZipInputStream(in);

			// getDir creates the directory when it is missing. The "libs" directory is therefore
			// normally used, and "lib" is only a fallback when "libs" cannot be obtained.
			File path = getDir("libs", Context.MODE_PRIVATE);
			File lib = getDir("lib", Context.MODE_PRIVATE);

			if (path != null && path.exists()) {
				extractEntry(path, zipIn);
			} else if (lib != null && lib.exists()) {
				extractEntry(lib, zipIn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipIn != null) {
				try {
					zipIn.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	private void scheduleDailyReport() {
		
		try {
			AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE); // 闹钟   
			
			// 设置指定的时间   
			Calendar cal = Calendar.getInstance();     
			// Trigger time is today at 01:30:00.000. If that moment has already passed,
			// AlarmManager fires the first alarm immediately and then repeats every day.
			cal.set(Calendar.HOUR_OF_DAY, 1);     
			cal.set(Calendar.MINUTE, 30);     
			cal.set(Calendar.SECOND, 0);   
			cal.set(Calendar.MILLISECOND, 0);
			// 创建PendingIntent对象   
			Intent intent = new Intent("com.jalrevex.math.analysis.DailyReportReceiver.SEND_DAILY_REPORT_ALARM");
			intent.setClass(this, DailyReportReceiver.class);
			// Request code 0 without FLAG_CANCEL_CURRENT reuses any matching PendingIntent, so repeated
			// launches replace the same alarm rather than adding more.
			PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);   
			// 添加到闹钟池中   
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
		} catch (Exception ex) {
			// Does not matter.
		}
	}
	

	@Override
	public void onCreate() {
		
		super.onCreate();
		// Set before anything else, so getInstance works for code called during the rest of
		// onCreate.
		instance = this;

		// The crash handler is installed before the other setup, so failures in the steps below
		// still get logged.
		CrashHandler.getInstance().init(getApplicationContext());

		// Unpacking the templates runs concurrently with the rest of onCreate, so libraryPath may
		// still be null right after startup.
		BackgroundExecutor.execute(new AppInitTask(this));
		AnalyticsConfig.setAppkey(getUmengAppKey());
		UmengUpdateAgent.setUpdateAutoPopup(false);
		Log.LOG = true;
		SharedPreferences sp = getAppPreferences();

		// Push registration is on by default and is skipped only when the preference has been
		// explicitly set to false.
		if(sp.getBoolean("xg_push_switch", true)){
			XGPushManager.registerPush(this.getApplicationContext());
		}
		
		
		
		// Image loader with three threads, newest tasks first (LIFO), and an MD5-named disk cache
		// limited to 60 files.
		ImageLoader.getInstance().init(
				new ImageLoaderConfiguration.Builder(getApplicationContext()).threadPoolSize(3).denyCacheImageMultipleSizesInMemory()
						.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheFileCount(60).tasksProcessingOrder(QueueProcessingType.LIFO)
						.build());
		
		scheduleDailyReport();
		// A missing token defaults to the empty string, which forces a refresh below.
		String token = sp.getString("token", "");
		String jyToken = sp.getString("jytoken","");
		// A default of 0 means "never updated", so now - 0 exceeds the limit and a first launch
		// always refreshes.
		long updateTime = sp.getLong("token_update_time", 0);
		long now = System.currentTimeMillis();
		// 任一token为空或超过5天时重新获取
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(jyToken)
				|| (now - updateTime > 432000 * 1000)) {
			TokenResponseListener tokenListener = new TokenResponseListener(this,sp);
			JyTokenResponseListener jyTokenListener = new JyTokenResponseListener(this,sp);
			// Both requests share one parameter string, so they carry the same timestamp and
			// signature.
			String param =getTokenRequestParam();
			try {
				Request<?> tokenRequest = ApiClient.getInstance().createTokenRequest(param,tokenListener);
				Request<?> jyTokenRequest = ApiClient.getInstance().createJyTokenRequest(param,jyTokenListener);
				ApiClient.getInstance().getRequestQueue().add(tokenRequest);
				ApiClient.getInstance().getRequestQueue().add(jyTokenRequest);
			}catch (JSONException e) {
				// ingore.
			}
		}
	}
	/**
	 * The token requests' parameter: device, channel, version and time as a query string, with
	 * their AppHelper.signParams signature as "sign".
	 */
	String getTokenRequestParam() {
		// HashMap iteration order is unspecified, so the order of the query parameters can differ
		// between calls. The signature is computed from the map itself, not from this string.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appKey", getAppKey());
		params.put("channel", getChannel());
		params.put("deviceId", getDeviceIdentifier());
		params.put("version", getVersionName());
		params.put("timestamp", String.valueOf(System.currentTimeMillis()));
		// "from=android" is added to the query string but is not part of the signed map.
		StringBuilder builder = new StringBuilder("from=android");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Only the values are URI-encoded; the keys are fixed ASCII names.
			builder.append('&').append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
		}
		return builder.append("&sign=").append(AppHelper.signParams(params)).toString();
	}

	/**
	 * Returns a fixed package name for BaseApplication, independent of the package of the R class
	 * used above.
	 */
	@Override
	protected String getAppPackageName() {
		return "com.jalrevex.math";
	}


	public String getLibraryPath() {
		return libraryPath;
	}

}
