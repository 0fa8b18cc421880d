/*
 * Stand-in for the push SDK's message service. No push server sends anything here.
 */
package com.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BaseMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
