/*
 * Static helpers for DES encryption to Base64 text, exact UTF-8 byte encoding, Android API-level
 * checks and an MD5 digest written as lowercase hex. md5Hex hashes the bytes that getUtf8Bytes
 * produces.
 */
package com.zendeza.common;

import android.os.Build;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CommonUtils {
	//DES加密
	public static String encryptDes(String text,String key){ 
		// If any step below throws, this initial value is what the method returns.
		String encryptedString = ""; 
		try { 
			// DESKeySpec uses the first 8 bytes of the key and throws if there are fewer, which
			// ends in the catch.
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes()); 
			SecretKeyFactory keyFactory=SecretKeyFactory.getInstance("DES"); 
			SecretKey secretKey =keyFactory.generateSecret(desKeySpec); 
			
			Cipher cipher=Cipher.getInstance("DES"); 
			cipher.init(Cipher.ENCRYPT_MODE,secretKey,new SecureRandom()); 
			byte[] encryptedData = cipher.doFinal(text.getBytes()); 
			// Android's Base64.DEFAULT breaks lines every 76 characters and ends the output with a
			// newline.
			encryptedData=Base64.encode(encryptedData, Base64.DEFAULT); 
			encryptedString = new String(encryptedData); 
			} catch (Exception e) {} 
			return encryptedString; 
	}
	
	public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    
    private static byte[] encode(final Charset charset, final String source) {
        if (source == null) {
            return null;
        }
        // The encoded buffer's backing array can be larger than the data, so exactly limit() bytes
        // are copied; for example, "é" yields 2 bytes.
        final ByteBuffer bb = charset.encode(CharBuffer.wrap(source));
        final byte[] result = new byte[bb.limit()];
        bb.get(result);
        return result;
    }
    
    public static byte[] getUtf8Bytes(final String text) {
        return encode(UTF_8, text);
    }
    
    /**
     * Each check compares the running device's API level with a named version code; for example,
     * isSdkAtLeast11 is true on API 11 and above.
     */
    public static final boolean isSdkAtLeast5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }
    
    public static boolean isSdkAtLeast8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean isSdkAtLeast9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean isSdkAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isSdkAtLeast12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isSdkAtLeast17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isSdkAtLeast19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
    
    public static String md5Hex(final String data) {
        MessageDigest message;
        try {
            message = MessageDigest.getInstance("MD5");
        } catch (final NoSuchAlgorithmException algoE) {
            // If MD5 is unavailable, the input is returned unhashed.
            return data;
        }
        message.update(getUtf8Bytes(data));
        final StringBuilder sb = new StringBuilder();
        for (final byte element : message.digest()) {
            int val = element;
            // Java bytes are signed, so byte -1 becomes 255 and renders as "ff".
            if (val < 0) {
                val += 256;
            }
            // pad single hex digits with a leading zero
            if (val < 16) {
                // For example, 10 would render as "a" alone; with the pad it becomes "0a", so the
                // 16 digest bytes always give 32 characters.
                sb.append('0');
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }
}
