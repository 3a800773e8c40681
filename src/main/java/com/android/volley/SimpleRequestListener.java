package com.android.volley;

/**
 * A listener that ignores both the answer and the error unless a subclass overrides them.
 */
public class SimpleRequestListener implements RequestListener {

	/**
	 * Both callbacks are empty, so a subclass overrides only the one it needs.
	 */
	@Override
	public void onResponse(Object response) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
