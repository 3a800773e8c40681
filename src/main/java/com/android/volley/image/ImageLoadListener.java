package com.android.volley.image;

import com.android.volley.VolleyError;

/**
 * Shows the loaded image in the view, or the error image when loading failed.
 */
class ImageLoadListener implements ImageResponseListener {
	final CacheImageView view;
	final boolean useAnimation;

	ImageLoadListener(CacheImageView view, boolean useAnimation) {
		this.view = view;
		this.useAnimation = useAnimation;
	}

	@Override
	public void onResponse(ImageResponse response, boolean isImmediate) {
	    // Reposted responses come back with isImmediate false, so display then gets true as its
	    // second argument.
	    if (isImmediate && useAnimation) {
	        // Deliver the response again later through the view's message queue.
	        view.post(new ImagePostRunnable(this, response));
	    } else {
	        ImageHolder holder = response.getImageHolder();
	        view.display(holder, !isImmediate);
	    }
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors show the error image regardless of useAnimation.
		view.setErrorImage(false);
	}
}
