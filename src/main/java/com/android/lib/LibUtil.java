package com.android.lib;

import android.content.Context;

import com.raldato.activity.ShellActivity;

public class LibUtil {

	/**
	 * The app's string resource of that name, or "" when there is none or no screen is up yet.
	 */
	public static String getString(String name) {
		Context context = ShellActivity.getAppContext();
		if (context == null) {
			return "";
		}
		// getIdentifier gives 0 when no string of that name exists; getString(0) would throw, so
		// that case returns "" instead.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}

	/**
	 * The build configuration the licence check looks at: the app's package.
	 */
	public static String getConfig(Context context) {
		return context.getPackageName();
	}

	/**
	 * Whether the configuration is a test build for the given check. No build of this app is one,
	 * so the licence check is never passed here.
	 */
	public static boolean isTest(String config, int check) {
		return false;
	}
}
