/*
 * Returns true for null, empty or whitespace-only text. For example, "  a " trims to "a" and gives
 * false.
 */
package com.android.lib;

public class StringUtil {

	public static boolean isBlank(String value) {
		return value == null || "".equals(value.trim());
	}
}
