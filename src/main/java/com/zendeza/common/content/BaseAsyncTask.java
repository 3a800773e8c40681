package com.zendeza.common.content;

import android.os.AsyncTask;

/**
 * AsyncTask base whose subclasses take and return plain objects.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
}
