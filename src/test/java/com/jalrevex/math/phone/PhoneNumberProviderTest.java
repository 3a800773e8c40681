/*
 * Checks, under Robolectric, that PhoneNumberProvider returns an empty string while the telephony
 * service has no line-one number, and returns the shadowed number once one is set.
 */
package com.jalrevex.math.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberProviderTest {

    @Test
    public void lineNumberOrEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", new PhoneNumberProvider(context).getPhoneNumber());
        // The number is set on the shadow of the TelephonyManager taken from the same context, and
        // a new provider is built to read it.
        shadowOf(context.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
        assertEquals("13800138000", new PhoneNumberProvider(context).getPhoneNumber());
    }
}
