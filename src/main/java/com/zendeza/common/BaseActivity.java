package com.zendeza.common;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

/**
 * Activity base that fragments reach through BaseFragment.getBaseActivity().
 */
public class BaseActivity extends FragmentActivity {

	public Context getActivityContext() {
		return this;
	}

	/**
	 * Runs the default back handling; subclasses override it. Returns true when the press was
	 * handled.
	 */
	public boolean onActivityBackPressed() {
		// Calls FragmentActivity's handling directly, so a subclass override of onBackPressed is
		// not run from here.
		super.onBackPressed();
		return true;
	}

}
