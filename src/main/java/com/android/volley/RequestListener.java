package com.android.volley;

/**
 * A listener for both the answer and the error of a request.
 */
public interface RequestListener extends Response.Listener<Object>, Response.ErrorListener {
}
