package com.zendeza.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Application base: the instance, the app preferences and the values the manifest's meta-data
 * and the package info hold.
 */
public abstract class BaseApplication extends Application {

	private static BaseApplication instance;

	private Bundle metaData;

	private String deviceId;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Null until Application.onCreate, for example while content providers are created.
		instance = this;
	}

	/**
	 * The package name that names the app preferences file.
	 */
	protected abstract String getAppPackageName();

	/**
	 * Same file as getAppPreferences, so what one side writes the other reads.
	 */
	public SharedPreferences getPreferences() {
		return getAppPreferences();
	}

	public SharedPreferences getAppPreferences() {
		// The file is named by getAppPackageName, not the runtime package name.
		return getSharedPreferences(getAppPackageName(), Context.MODE_PRIVATE);
	}

	public String getAppKey() {
		return getMetaData("APP_KEY");
	}

	public String getUmengAppKey() {
		return getMetaData("UMENG_APPKEY");
	}

	public String getChannel() {
		return getMetaData("UMENG_CHANNEL");
	}

	/**
	 * The device's ANDROID_ID; where it has none, a random id kept in the app preferences. (Not
	 * named getDeviceId: since API 34 Context has an int getDeviceId() for virtual devices.)
	 */
	public synchronized String getDeviceIdentifier() {
		// Synchronized and cached, so concurrent first calls cannot create two random ids.
		if (deviceId == null) {
			String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(id)) {
				SharedPreferences sp = getAppPreferences();
				id = sp.getString("device_id", null);
				if (TextUtils.isEmpty(id)) {
					// A UUID without dashes: 32 hex characters. It is stored so later launches
					// reuse it.
					id = UUID.randomUUID().toString().replace("-", "");
					sp.edit().putString("device_id", id).apply();
				}
			}
			deviceId = id;
		}
		return deviceId;
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string, never null, when the package info cannot be read.
			return "";
		}
	}

	private String getMetaData(String name) {
		if (metaData == null) {
			try {
				ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA);
				// Cached as an empty Bundle when the manifest has none, so the lookup is not
				// repeated.
				metaData = info.metaData != null ? info.metaData : new Bundle();
			} catch (PackageManager.NameNotFoundException e) {
				// Not cached on failure, so the next call tries again.
				return "";
			}
		}
		Object value = metaData.get(name);
		// Non-string values such as numbers come back as text; a missing key gives "".
		return value != null ? String.valueOf(value) : "";
	}

}
