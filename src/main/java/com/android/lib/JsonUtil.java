/*
 * Wraps org.json calls so that callers get null instead of a checked JSONException; a failure is
 * only printed as a stack trace, and nothing is rethrown.
 */
package com.android.lib;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static JSONObject parseJson(String ret) {
		JSONObject o = null;
		try {
			o = new JSONObject(ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	/**
	 * o must not be null, because only JSONException is caught and a null object throws
	 * NullPointerException here; a key missing from o yields null.
	 */
	public static String getString(JSONObject o, String key){
		String res = null;
		try {
			res = o.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}
}
