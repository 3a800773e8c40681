/*
 * Wraps TelephonyManager to read the device's line-1 phone number and always returns a String,
 * using empty when none is known.
 */
package com.jalrevex.math.phone;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneNumberProvider {
	
	
	private TelephonyManager telephonyManager;
	
	public PhoneNumberProvider(Context context){
		
		// The system service is looked up once here and reused by every getPhoneNumber call.
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public String getPhoneNumber(){
		
		String number = telephonyManager.getLine1Number();
		
		// getLine1Number can return null when the number is unknown; callers get an empty string
		// instead.
		return number == null ? "" : number; 
		
	}
	

}
