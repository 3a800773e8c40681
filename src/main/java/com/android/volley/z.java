package com.android.volley;

/**
 * A listener that ignores both the answer and the error unless a subclass overrides them.
 */
public class z implements y {

	@Override
	public void onResponse(Object response) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
