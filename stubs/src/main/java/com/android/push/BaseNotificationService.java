/*
 * Stand-in for the push SDK's notification service. No push server sends anything here.
 */
package com.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseNotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
