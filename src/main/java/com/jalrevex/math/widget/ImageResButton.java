/*
 * Button that can draw a decoded image resource centred beneath its text. Its
 * ColorFilterTouchListener shares the paint and colour matrix fields: it applies the matrix to the
 * paint while the button is pressed and resets the paint on release.
 */
package com.jalrevex.math.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.widget.Button;

public class ImageResButton extends Button {

	private Bitmap bitmap;

	Paint paint;
	ColorMatrix colorMatrix;

	public ImageResButton(Context context) {
		super(context);
		this.setFocusable(true);
		this.setClickable(true);
		colorMatrix = new ColorMatrix();
		// Scales red, green and blue to 40% and keeps alpha unchanged, which darkens the image
		// while it is pressed.
		colorMatrix.set(new float[] { 0.4F, 0, 0, 0, 0, 
                0, 0.4F, 0, 0, 0, 
                0, 0, 0.4F, 0, 0, 
                0, 0, 0, 1.0F, 0 });
		paint = new Paint();
		setupTouch();
	}

	private void setupTouch() {
		setOnTouchListener(new ColorFilterTouchListener(this));
	}

	/**
	 * Draws the image centered, then the button itself
	 *
	 * @param canvas
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (bitmap != null) {
			// Integer centring; a bitmap larger than the button gets a negative offset and is
			// clipped on both sides.
			int x = (this.getWidth() - bitmap.getWidth()) / 2;
			int y = (this.getHeight() - bitmap.getHeight()) / 2;
			canvas.drawBitmap(bitmap, x, y, paint);
		}
		// Called after the image is drawn, so the button's text is painted on top of it.
		super.onDraw(canvas);
	}

	/**
	 * Called when view is clicked
	 *
	 * @return
	 */
	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * Sets the image resource for button
	 *
	 * @param imageResId
	 */
	public void setImageResId(int imageResId) {
		this.setBackgroundColor(Color.TRANSPARENT);
		// If decoding fails, bitmap is null and onDraw skips the image.
		bitmap = BitmapFactory.decodeResource(getContext().getResources(), imageResId);
		setText("");
	}

}
