/*
 * Stand-in for the RayPay SDK's init callback.
 */
package com.pay.dispatch;

public interface RequestCallback {
    void responseCallback(int resultCode);
}
