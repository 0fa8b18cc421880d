/*
 * Stand-in for the analytics and online-parameter SDK. Events are only logged; no online
 * parameters reach this machine, so getConfig gives the default it is passed.
 */
package com.umeng;

import android.content.Context;
import android.util.Log;

public class UmengImpl {
    static final String TAG = "umeng";

    public static void init(Context ctx) {
        Log.i(TAG, "init " + ctx.getPackageName());
    }

    public static void onEvent(Context ctx, String event) {
        Log.i(TAG, "event " + event);
    }

    public static class OnlineConfig {
        public static void init(Context ctx) {
        }

        public static String getConfig(Context ctx, String key) {
            return getConfig(ctx, key, null);
        }

        public static String getConfig(Context ctx, String key, String defaultValue) {
            return defaultValue;
        }
    }

    public static class Analytics {
        public static void onResume(Context ctx) {
            Log.i(TAG, "resume " + ctx.getClass().getSimpleName());
        }

        public static void onPause(Context ctx) {
            Log.i(TAG, "pause " + ctx.getClass().getSimpleName());
        }
    }
}
