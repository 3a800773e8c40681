/*
 * Checks that the image view shows a default image while a URL loads, then the fetched bitmap, or
 * an error image when loading fails, for HTTP URLs and local file paths. Before each test, setUp
 * builds a 40x30 PNG filled with PHOTO and serves it from an in-process HTTP server at /photo.png,
 * with a 404 for any other path. It also attaches a new view to a Robolectric activity. Results
 * are read from pixel (0,0) of the shown bitmap, which is polled while the main looper runs until
 * the default image gives way.
 */
package com.android.volley.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheImageViewTest {

	/**
	 * Colours the tests expect at pixel (0,0) for the default image, the error image and the
	 * served PNG; only PHOTO is painted here.
	 */
	static final int DEFAULT = 0xFFEEEEEE, ERROR = 0xFFCCCCCC, PHOTO = 0xFF3366CC;

	HttpServer server;
	String baseUrl;
	CacheImageView view;
	byte[] png;

	@Before
	public void setUp() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(PHOTO);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		png = out.toByteArray();

		// Port 0 makes the system pick a free loopback port, which is read back for baseUrl once
		// the server has started.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/photo.png");
			// A length of -1 sends the 404 with no body, so only the found path writes bytes.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			if (found) {
				exchange.getResponseBody().write(png);
			}
			exchange.close();
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new CacheImageView(activity);
		activity.setContentView(view);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Casts to BitmapDrawable, so a test fails with a ClassCastException if the view shows any
	 * other kind of drawable.
	 */
	int shown() {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s), running queued main-thread work each time so
	 * a delivered result can replace the default image; it returns whatever is shown at the end,
	 * even if that is still DEFAULT.
	 */
	int waitWhileDefault() throws InterruptedException {
		for (int i = 0; i < 100 && shown() == DEFAULT; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shown();
	}

	@Test
	public void showsTheDefaultImageThenTheLoadedImage() throws Exception {
		view.setImageUrl(baseUrl + "photo.png");
		// The default image must already be in place right after setImageUrl, before the looper
		// runs.
		assertEquals(DEFAULT, shown());
		assertEquals(PHOTO, waitWhileDefault());
	}

	@Test
	public void showsTheErrorImageWhenLoadingFails() throws Exception {
		view.setImageUrl(baseUrl + "missing.png");
		assertEquals(ERROR, waitWhileDefault());
	}

	@Test
	public void decodesALocalFileOrShowsTheErrorImage() throws Exception {
		File file = File.createTempFile("photo", ".png");
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(png);
		fos.close();
		view.setImageUrl(file.getPath());
		assertEquals(PHOTO, waitWhileDefault());

		view.setImageUrl(file.getPath() + ".missing");
		// The missing file is expected to show the error image at once, with no looper run in
		// between.
		assertEquals(ERROR, shown());
	}
}
