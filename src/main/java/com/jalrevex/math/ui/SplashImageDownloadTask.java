/*
 * Downloads a splash image from its doInBackground step and, if the bytes decode as an image,
 * re-encodes them as JPEG into the splash file and records the given version in preferences. It
 * expects the URL as the first parameter and a numeric version string as the second. It always
 * returns null, so its only results are the file and the stored version, and any exception is
 * swallowed.
 */
package com.jalrevex.math.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalrevex.math.JalrevexApplication;
import com.jalrevex.math.util.ReportStorage;
import com.zendeza.common.content.BaseAsyncTask;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SplashImageDownloadTask extends BaseAsyncTask {
    protected byte[] downloadSplashImage(String... params) {
        InputStream is = null;
        BufferedOutputStream bos = null;

        if (params.length >= 1) {
            String url = params[0];
            String version = params[1];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Only connecting is bounded, at 5000 ms; no read timeout is set here.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");

                // Any status other than 200 skips writing, leaving the file and version as they
                // were.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    // Reads the whole body into memory in 1 KB chunks before decoding.
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }

                    byte[] bytes = baos.toByteArray();

                    // A non-image body decodes to null and leaves the old file and version in place.
                    Bitmap imageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (imageBitmap == null) {
                        return null;
                    }

                    File imageFile = ReportStorage.getSplashFile();
                    // Overwrites the splash file with a JPEG at quality 80, whatever format was
                    // downloaded; the version is stored only after this write is flushed.
                    bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();

                    // 存入版本信息
                    JalrevexApplication.getInstance().getSharedPreferences("com.jalrevex.math", Context.MODE_PRIVATE).edit().
                            putInt("splash_version", Integer.parseInt(version)).apply();
                }
            } catch (Exception ignored) {
            } finally {
                // Closes each stream that was opened; errors while closing are ignored.
                try {
                    if (is != null) {
                        is.close();
                    }
                    baos.close();
                    if (bos != null) {
                        bos.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params array must itself be a String[], since a plain Object[] fails this cast.
        return downloadSplashImage((String[]) params);
    }
}
