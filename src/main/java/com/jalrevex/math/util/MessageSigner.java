package com.jalrevex.math.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a message as the lower-case hex MD5 digest of its bytes.
 */
public class MessageSigner {

	public String sign(byte[] message) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest(message)) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}

}
