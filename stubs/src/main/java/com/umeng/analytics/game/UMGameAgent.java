/*
 * Stand-in for the game analytics SDK: the reports are only logged.
 */
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    static final String TAG = "umeng";

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay " + money + " " + coin + " " + source);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }
}
