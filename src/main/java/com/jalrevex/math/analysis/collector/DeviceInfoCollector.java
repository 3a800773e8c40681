package com.jalrevex.math.analysis.collector;

import android.os.Build;

import com.zendeza.common.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report's date and the device it comes from.
 */
public class DeviceInfoCollector extends Collector {

	public DeviceInfoCollector(Collector previous){
		super(previous, "device");
	}

	public void setReportDate(String date){
		try{
			// The date stays in the part until it is set again, unlike the fields refreshed on
			// write.
			part.put("date", date);
		}catch(JSONException ex){
			// Never thrown for a string.
		}
	}

	@Override
	public void writeTo(JSONObject data) throws JSONException{
		// Device id, model and SDK level are written fresh on every write.
		part.put("deviceId", BaseApplication.getInstance().getDeviceIdentifier());
		part.put("model", Build.MODEL);
		part.put("sdk", Build.VERSION.SDK_INT);
		super.writeTo(data);
	}
}
