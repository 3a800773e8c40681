package com.zendeza.common.util;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Whether both paths name the same file once "..", "." and links are resolved.
	 */
	public static boolean isSamePath(String path1, String path2) {
		// False when either path is null, even when both are.
		if (path1 == null || path2 == null) {
			return false;
		}
		try {
			return new File(path1).getCanonicalPath().equals(new File(path2).getCanonicalPath());
		} catch (IOException e) {
			// If canonical resolution fails, absolute paths are compared; these do not resolve
			// "..", "." or links.
			return new File(path1).getAbsolutePath().equals(new File(path2).getAbsolutePath());
		}
	}

}
