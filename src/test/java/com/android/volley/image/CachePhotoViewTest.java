/*
 * Drives a photo view with synthetic touch events to check double-tap zoom and where single taps
 * are reported. setUp lays the view out at 300x300 with a 100x50 bitmap and records each listener
 * call as text in taps. The helpers build down and up events; doubleTapAndWait then steps the main
 * looper in 16 ms slices until the zoom animation reaches the expected scale. The tests read scale
 * limits and the display rectangle back from the view itself.
 */
package com.android.volley.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CachePhotoViewTest {

	CachePhotoView view;
	/**
	 * Listener calls in arrival order, each as "photo x,y" or "view x,y", so one list shows both
	 * which listener fired and the sequence.
	 */
	final List<String> taps = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new CachePhotoView(activity);
		FrameLayout root = new FrameLayout(activity);
		root.addView(view, new FrameLayout.LayoutParams(300, 300));
		activity.setContentView(root);
		// A 100x50 photo fits the 300x300 view as 300x150, from y 75 to 225.
		view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		view.setOnPhotoTapListener((v, x, y) -> taps.add("photo " + x + "," + y));
		view.setOnOutsideTapListener((v, x, y) -> taps.add("view " + x + "," + y));
		// Runs the pending main-thread work from setup before any test reads the display
		// rectangle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(long time, int action, float x, float y) {
		// The down time and event time are the same, and meta state is 0.
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(long time, float x, float y) {
		touch(time, MotionEvent.ACTION_DOWN, x, y);
		// The up comes 50 ms after the down at the same point, so the pair stays a short tap.
		touch(time + 50, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Two taps at the view centre start 150 ms apart. The loop then waits up to 100 steps, each
	 * sleeping 10 ms and advancing the looper 16 ms, until the scale is within 0.01 of the target.
	 * The final assert fails if the animation never gets there.
	 */
	void doubleTapAndWait(float expectedScale) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		tap(now, 150, 150);
		tap(now + 150, 150, 150);
		for (int i = 0; i < 100 && Math.abs(view.getScale() - expectedScale) > 0.01f; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		assertEquals(expectedScale, view.getScale(), 0.01f);
	}

	@Test
	public void doubleTapZoomsToMidThenMaxThenBack() throws Exception {
		// At the minimum scale the 100-wide photo is stretched to the full 300-pixel width, a
		// factor of 3.
		assertEquals(300f, view.getDisplayRect().width(), 0.5f);
		doubleTapAndWait(view.midScale);
		assertEquals(300f * view.midScale, view.getDisplayRect().width(), 0.5f);
		doubleTapAndWait(view.maxScale);
		doubleTapAndWait(view.minScale);
		// Back at the minimum scale, the 150-high photo is again centred: (300 - 150) / 2 = 75.
		assertEquals(75f, view.getDisplayRect().top, 0.5f);
	}

	@Test
	public void singleTapReportsWhereOnThePhoto() {
		// Worked point: x 75 is 75/300 = 0.25 across the photo, and y 75 + 37.5 = 112.5 is (112.5
		// - 75)/150 = 0.25 down from its top at 75.
		tap(SystemClock.uptimeMillis(), 75, 75 + 150 * 0.25f);
		// Advances the looper clock 400 ms before the next tap, so the two taps are far apart in
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		tap(SystemClock.uptimeMillis(), 150, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

		// A tap beside the photo reaches only the outside tap listener.
		assertEquals(3, taps.size());
		assertEquals("photo 0.25,0.25", taps.get(0));
		// The tap on the photo is also passed to the outside listener, in view pixels rather than
		// fractions.
		assertEquals("view 75.0,112.5", taps.get(1));
		assertEquals("view 150.0,20.0", taps.get(2));
	}
}
