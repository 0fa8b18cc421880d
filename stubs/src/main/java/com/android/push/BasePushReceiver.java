/*
 * Stand-in for the push SDK's message receiver. No push server sends anything here.
 */
package com.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BasePushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
