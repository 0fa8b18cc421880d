/*
 * Stand-in for the ad SDK: shows no ads.
 */
package com.droid.snail.api;

import android.app.Activity;

public class SnailAD {
    public static void init(Activity activity) {
    }
}
