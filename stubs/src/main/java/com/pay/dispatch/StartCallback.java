/*
 * Stand-in for the RayPay SDK's start callback.
 */
package com.pay.dispatch;

import com.gamesdk.pay.MyQueryOrderResult;

public interface StartCallback {
    void responseCallback(int resultCode, MyQueryOrderResult data);
}
