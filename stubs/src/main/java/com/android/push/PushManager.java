/*
 * Stand-in for the push SDK's PushManager. There is no push server here: init only logs.
 */
package com.android.push;

import android.content.Context;
import android.util.Log;

public class PushManager {
    public static void init(Context context) {
        Log.i("push", "push service started for " + context.getPackageName());
    }
}
