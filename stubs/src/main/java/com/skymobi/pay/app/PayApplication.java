/*
 * Stand-in for the SkyPay SDK's application hook. There is no billing service here to set up.
 */
package com.skymobi.pay.app;

import android.content.Context;
import android.util.Log;

public class PayApplication {
    public void applicationOnCreat(Context context) {
        Log.i("skypay", "application " + context.getPackageName());
    }
}
