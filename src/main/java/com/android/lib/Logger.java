/*
 * Routes messages to android.util.Log through two static settings shared by every caller: a tag
 * that defaults to SSLib, and a flag that defaults to false. Nothing is logged until
 * setEnabled(true) is called, and info, debug and error differ only in the Log level they use.
 */
package com.android.lib;

import android.util.Log;

/**
 * 日志打印工具
 */
public class Logger {
	private static String tag = "SSLib";
	private static boolean enabled = false;

	/**
	 * The new tag applies to every later log call from any class, because the field is static.
	 */
	public static void setTag(String tag) {
		Logger.tag = tag;
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void info(String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
}
