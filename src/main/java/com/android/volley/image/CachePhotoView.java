/*
 * Shows a photo that can be zoomed and panned. The photo is drawn through two matrices: a base
 * matrix that fits the drawable into the view, and a user matrix that holds zoom and pan. Every
 * gesture changes only the user matrix, then applyMatrix clamps it to the view bounds and draws.
 * The base matrix is rebuilt, and the user matrix reset, whenever the drawable or the view size
 * changes. Touch events go to a platform GestureDetector and to a version-picked scale/drag
 * detector, and this view is the listener for the second.
 */
package com.android.volley.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A CacheImageView that zooms (pinch, double tap) and pans (drag, fling) its photo.
 */
public class CachePhotoView extends CacheImageView implements GestureListener {

	static final Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();

	/**
	 * setScale ignores any target outside minScale..maxScale. A touch that ends below minScale
	 * animates back to it.
	 */
	float minScale = 1.0f;
	float midScale = 1.75f;
	float maxScale = 3.0f;

	// The matrix that fits the drawable into the view, and the user's zoom and pan on top of it.
	private final Matrix baseMatrix = new Matrix();
	/**
	 * Reset by updateBaseMatrix, so a new image or a new view size drops any zoom and pan.
	 */
	final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * getDisplayRect returns this same instance on each call, so a caller that keeps the bounds
	 * must copy them.
	 */
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private final GestureDetector gestureDetector;
	private final BaseGestureDetector scaleDragDetector;
	private PhotoFlingRunner flingRunner;

	OnLongClickListener longClickListener;
	OnPhotoTapListener photoTapListener;
	OnOutsideTapListener outsideTapListener;

	public CachePhotoView(Context context) {
		this(context, null);
	}

	public CachePhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CachePhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The MATRIX scale type is the one under which ImageView uses the matrix given to
		// setImageMatrix.
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
		scaleDragDetector = BaseGestureDetector.create(context, this);
		updateBaseMatrix();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnOutsideTapListener(OnOutsideTapListener listener) {
		outsideTapListener = listener;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener listener) {
		// Stored here and not passed on to View.
		longClickListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	public float getScale() {
		userMatrix.getValues(matrixValues);
		// The length of the first column gives the scale even under rotation; an unrotated zoom of
		// 2 gives hypot(2, 0) = 2.
		return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
	}

	public void setScale(float scale, float focalX, float focalY, boolean animate) {
		if (scale < minScale || scale > maxScale) {
			return;
		}

		if (animate) {
			post(new ZoomRunnable(this, getScale(), scale, focalX, focalY));
		} else {
			// setScale replaces the whole user matrix, so any pan is lost; applyMatrix then
			// re-centres or clamps the result.
			userMatrix.setScale(scale, scale, focalX, focalY);
			applyMatrix();
		}
	}

	Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		// The user matrix is applied after the fit, so its focal points and translations are in
		// view coordinates.
		drawMatrix.postConcat(userMatrix);
		return drawMatrix;
	}

	/**
	 * @return the bounds of the photo as it is drawn in the view, or null without a photo.
	 */
	public RectF getDisplayRect() {
		return getDisplayRect(getDrawMatrix());
	}

	private RectF getDisplayRect(Matrix matrix) {
		Drawable drawable = getDrawable();
		if (null == drawable) {
			return null;
		}
		displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}

	// Keeps the photo inside the view (centred when smaller) and shows the new matrix.
	void applyMatrix() {
		// Without a drawable applyBounds returns false and the image matrix is left as it was.
		if (applyBounds()) {
			setImageMatrix(getDrawMatrix());
		}
	}

	private boolean applyBounds() {
		final RectF rect = getDisplayRect(getDrawMatrix());
		if (null == rect) {
			return false;
		}

		final float height = rect.height(), width = rect.width();
		final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float deltaX = 0, deltaY = 0;

		// For example, a view 1000 high with a photo 600 high and top at 100 gives deltaY = (1000
		// - 600) / 2 - 100 = 100, so the top moves to 200 and the photo is centred. A taller photo
		// whose top is at 50 gets -50, so no gap is left above it.
		if (height <= viewHeight) {
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}

		if (width <= viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}

		userMatrix.postTranslate(deltaX, deltaY);
		return true;
	}

	private void updateBaseMatrix() {
		// Called from ImageView's constructor before the fields are set.
		if (null == userMatrix) {
			return;
		}
		Drawable drawable = getDrawable();
		final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		baseMatrix.reset();
		// Before layout the view size is 0, so the base matrix stays identity; onSizeChanged calls
		// this again once the size is known.
		if (null != drawable && viewWidth > 0 && viewHeight > 0) {
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			// CENTER keeps the aspect ratio. For example, a 400x200 drawable in an 800x800 view is
			// scaled by 2 to 800x400 and moved down by 200.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		userMatrix.reset();
		applyMatrix();
	}

	private void cancelFling() {
		if (null != flingRunner) {
			flingRunner.cancelFling();
			flingRunner = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (null == getDrawable()) {
			return super.onTouchEvent(ev);
		}

		ViewParent parent = getParent();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (null != parent) {
				// Keeps a scrolling parent from taking over the gesture while the photo is
				// dragged.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			// A new touch stops any fling still running.
			cancelFling();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Zoomed out below the minimum: zoom back to it.
			if (getScale() < minScale) {
				RectF rect = getDisplayRect();
				if (null != rect) {
					post(new ZoomRunnable(this, getScale(), minScale, rect.centerX(), rect.centerY()));
				}
			}
			break;
		}

		// Both detectors see every event, and returning true keeps the rest of the gesture coming
		// to this view.
		scaleDragDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// The check uses the scale before this step: zooming in stops once maxScale is reached,
		// and zooming out is always allowed.
		if (getScale() < maxScale || scaleFactor < 1f) {
			userMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			applyMatrix();
		}
	}

	@Override
	public void onDrag(float dx, float dy) {
		// Movement of the focus during a pinch is not treated as a pan.
		if (scaleDragDetector.isScaling()) {
			return;
		}
		userMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		flingRunner = new PhotoFlingRunner(this, getContext());
		// The runner gets the content area without padding, and the velocities are cut to whole
		// pixels per second.
		flingRunner.fling(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom(), (int) velocityX, (int) velocityY);
		// Runs on the UI thread; the runner is kept in flingRunner so the next ACTION_DOWN can
		// cancel it.
		post(flingRunner);
	}
}
