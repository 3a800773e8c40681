package com.jalrevex.math.util;

import com.zendeza.common.CommonUtils;

/**
 * Signs a message as the lower-case hex MD5 digest of its UTF-8 bytes.
 */
public class MessageSigner {

	public String sign(byte[] message) {
		// The bytes pass through a UTF-8 String before md5Hex.
		return CommonUtils.md5Hex(new String(message, CommonUtils.UTF_8));
	}

}
