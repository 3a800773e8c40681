/*
 * Adds a home-screen shortcut for the app only when AppHelper reports none exists. It checks the
 * launcher state, then broadcasts an install-shortcut intent carrying the app name, an intent that
 * opens clazz, and the icon resource.
 */
package com.jalrevex.math.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.djcud.djiuee.R;
import com.jalrevex.math.JalrevexApplication;

final class ShortcutCreator implements Runnable {

	final Class<?> clazz;

	final int icon;

	ShortcutCreator(Class<?> clazz, int icon) {
		this.clazz = clazz;
		this.icon = icon;
	}

	@Override
	public void run() {
		// Uses the application context from JalrevexApplication, so no activity is needed.
		Context ctx = JalrevexApplication.getInstance().getApplicationContext();

		int shortcutState = AppHelper.getLauncherShortcutState(ctx);

		// Skips both a known shortcut (1) and an unknown state (0), so only -1 leads to a
		// broadcast.
		if (shortcutState == 1 || shortcutState == 0) {
			return;
		}

		String appName = ctx.getString(R.string.app_name);

		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);

		// With duplicate set to false, the launcher is asked not to add a second copy.
		shortcutIntent.putExtra("duplicate", false);

		Intent redirectIntent = new Intent(ctx, clazz);
		shortcutIntent
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, redirectIntent);

		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(ctx,
				icon);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				iconResource);

		ctx.sendBroadcast(shortcutIntent);

	}

}
