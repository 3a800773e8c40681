/*
 * Gives an ImageResButton its pressed look. On touch down it darkens the image through the
 * button's colour matrix and darkens the text; on release or cancel it resets the paint, restores
 * the lighter text and redraws.
 */
package com.jalrevex.math.widget;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

class ColorFilterTouchListener implements View.OnTouchListener {

	    final ImageResButton owner;

    ColorFilterTouchListener(ImageResButton button) {
        owner = button;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.paint.setColorFilter(new ColorMatrixColorFilter(owner.colorMatrix));
			owner.setTextColor(Color.argb(255, 42, 42, 42));
			break;
		case MotionEvent.ACTION_UP:
			// Falls through to the cancel branch, so a release both clicks and restores the normal
			// look.
			v.performClick();
		case MotionEvent.ACTION_CANCEL:
			owner.paint.reset();
			owner.paint.setColorFilter(null);
			owner.setTextColor(Color.argb(255, 105, 105, 105));
			break;
		}
		owner.invalidate();

		// Consuming every event keeps the button's own touch handling from running, which is why
		// release calls performClick here.
		return true;
	}

}
