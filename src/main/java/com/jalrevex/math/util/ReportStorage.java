package com.jalrevex.math.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalrevex.math.JalrevexApplication;

import java.io.File;

/**
 * Where the app keeps its files: the daily report folder and the splash image.
 */
public final class ReportStorage {

	private ReportStorage() {
	}

	public static File getReportDir() {
		File dir = new File(JalrevexApplication.getInstance().getFilesDir(), "report");
		// If mkdirs fails, the File is still returned and the folder is missing.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static File getSplashFile() {
		// Only names the file; it may not exist yet.
		return new File(JalrevexApplication.getInstance().getFilesDir(), "splash.jpg");
	}

	/**
	 * The file path behind a file or media content Uri; the Uri's own path when the media store
	 * does not know it.
	 */
	public static String getRealPathFromUri(Uri uri, Activity activity) {
		// file Uris carry their path directly and need no query.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			// Not a media Uri.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Can be null when the media store knows nothing and the Uri has no path.
		return path != null ? path : uri.getPath();
	}

}
