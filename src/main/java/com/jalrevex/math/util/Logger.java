package com.jalrevex.math.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The crash log: init opens crash.log in the app's files folder for appending, log writes a
 * message with a stack trace, flush and close end the writing.
 */
public final class Logger {

	private static PrintWriter writer;

	private Logger() {
	}

	public static synchronized void init(Context context) throws IOException {
		// Closing first lets init run again without leaving the previous writer open.
		close();
		File file = new File(context.getFilesDir(), "crash.log");
		// Appends to earlier crashes; written text may not reach the file until flush or close.
		writer = new PrintWriter(new FileWriter(file, true));
	}

	public static synchronized void log(String message, Throwable throwable) {
		// Messages logged before init or after close are dropped.
		if (writer == null) {
			return;
		}
		writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
				+ " " + message);
		// throwable must not be null.
		throwable.printStackTrace(writer);
	}

	public static synchronized void flush() {
		if (writer != null) {
			writer.flush();
		}
	}

	public static synchronized void close() {
		if (writer != null) {
			writer.close();
			writer = null;
		}
	}

}
