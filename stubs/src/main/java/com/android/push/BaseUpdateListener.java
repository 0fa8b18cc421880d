/*
 * Stand-in for the push SDK's update receiver. No push server sends anything here.
 */
package com.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseUpdateListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
