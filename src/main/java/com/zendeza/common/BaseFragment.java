/*
 * Base support-library fragment that ties a FragmentHelper and its Handler to the lifecycle and
 * offers null-tolerant shortcuts to the host activity, its managers and the app's preferences. The
 * helper exists only between onCreate and onDestroy. onResume and onPause pass the resumed flag to
 * it through overridable hooks. handleUiMessage and onFragmentBackPressed return false unless a
 * subclass overrides them.
 */
package com.zendeza.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zendeza.common.content.FragmentHelper;
import com.zendeza.common.content.UiMessageHandler;

public class BaseFragment extends Fragment implements UiMessageHandler {

	protected Handler uiHandler;

	public FragmentHelper helper;

	/**
	 * Returns null instead of throwing while the view hierarchy is not yet created or is already
	 * destroyed.
	 */
	protected View findViewSafe(int id) {
		return getView() != null ? getView().findViewById(id) : null;
	}

	public Context getActivityContext() {
		return getActivity();
	}

	public Context getApplicationContext() {
		return BaseApplication.getInstance().getApplicationContext();
	}

	/**
	 * The cast assumes the host is a BaseActivity; a detached fragment gets null.
	 */
	public BaseActivity getBaseActivity() {
		return getActivity() != null ? (BaseActivity) getActivity() : null;
	}

	public SharedPreferences getPreferences() {
		return BaseApplication.getInstance().getPreferences();
	}

	public FragmentManager getSupportFragmentManager() {
		return getActivity() != null ? getActivity().getSupportFragmentManager() : null;
	}

	public LoaderManager getSupportLoaderManager() {
		return getActivity() != null ? getActivity().getSupportLoaderManager() : null;
	}

	@Override
	public boolean handleUiMessage(Message message, int what, boolean resumed) {
		return false;
	}

	public void onActivityBackPressed() {
		getBaseActivity().onActivityBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		helper = new FragmentHelper(this);
		// uiHandler is the helper's own Handler, so both become valid together here and are
		// cleared together in onDestroy.
		uiHandler = helper.getHandler();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		helper = null;
		uiHandler = null;
	}

	public boolean onFragmentBackPressed() {
		return false;
	}

	/**
	 * These dereference helper, so they must only run between onCreate and onDestroy, as they do
	 * from onPause and onResume below.
	 */
	public void onFragmentPause() {
		helper.setResumed(false);
	}

	public void onFragmentResume() {
		helper.setResumed(true);
	}

	@Override
	public void onPause() {
		super.onPause();

		onFragmentPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		onFragmentResume();
	}

	public void hideKeyboard() {
		// Focus is read from the activity window. When nothing has focus, there is no window token
		// to hide with, so nothing happens.
		View view = getActivity().getCurrentFocus();
		if (null != view) {
			InputMethodManager imm = (InputMethodManager) getActivityContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
