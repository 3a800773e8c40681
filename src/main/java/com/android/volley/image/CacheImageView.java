package com.android.volley.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.volley.Request;
import com.djcud.djiuee.R;
import com.jalrevex.math.api.ApiClient;

/**
 * An ImageView that loads its image from an http url through Volley, or from a local file path.
 * It shows the default image while loading and the error image when loading fails.
 */
public class CacheImageView extends ImageView {

	private int defaultImageId = R.drawable.image_default;
	private int errorImageId = R.drawable.image_error;
	private Request<?> request;

	public CacheImageView(Context context) {
		super(context);
	}

	public CacheImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CacheImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		// Off the main thread the view is changed through posted runnables.
		final boolean post = Looper.myLooper() != Looper.getMainLooper();
		// Cancel the previous load so its answer does not replace the image of the new url.
		if (request != null) {
			request.cancel();
			request = null;
		}

		// The default image goes up first; a null or empty url leaves it shown.
		setDefaultImage(post);
		if (TextUtils.isEmpty(url)) {
			return;
		}

		ImageLoadListener listener = new ImageLoadListener(this, true);
		// Only http and https urls go through Volley; anything else is taken as a file path.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			request = ApiClient.getInstance().getRequestQueue().add(new ImageFetchRequest(url, listener));
			return;
		}

		// A local file path is decoded directly.
		Bitmap bitmap = BitmapFactory.decodeFile(url);
		// Decoded on the calling thread; a missing or unreadable file gives null and so the error
		// image.
		if (bitmap == null) {
			setErrorImage(post);
		} else {
			// true: the image was at hand at once, not waited for from the network.
			listener.onResponse(new ImageResponse(bitmap), true);
		}
	}

	public void display(ImageHolder holder, boolean animate) {
		// The error image is set directly, so display must run on the main thread.
		if (holder == null || holder.isEmpty()) {
			setErrorImage(false);
			return;
		}

		setImageBitmap(holder.getBitmap());
		if (animate) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			// A 200 ms fade from fully transparent to opaque.
			fadeIn.setDuration(200);
			startAnimation(fadeIn);
		}
	}

	public void setDefaultImage(boolean post) {
		if (post) {
			post(new DefaultImageRunnable(this));
		} else {
			setImageResource(defaultImageId);
		}
	}

	public void setErrorImage(boolean post) {
		if (post) {
			post(new ErrorImageRunnable(this));
		} else {
			setImageResource(errorImageId);
		}
	}
}
