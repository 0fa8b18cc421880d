/*
 * Stand-in for the RayPay SDK's charge callback.
 */
package com.pay.dispatch;

public interface SubmitCallback {
    void responseCallback(int resultCode);
}
