package com.payment;

import android.content.Context;
import android.content.Intent;

import com.payment.PaymentManager.PaymentRequest;

public abstract class PayChannel {

    /**
     * Public, so it can be read or replaced directly; setListener writes the same field.
     */
    public PayChannel.PayCallback listener;
    public PayChannel() {
    }

    /**
     * Provides the interface to get PayChannel's information.
     *
     */
    public interface PayCallback {
        /**
         * notify the message of PayChannel.pay()
         * @param msg show to the user
         */
        public void showMessage(String msg);

        /**
         * notify the success of PayChannel.pay()
         * @param code the order code of the paid request
         * @param type extended field defined by the implement of PayChannel
         */
        public void onPaySuccess(int code, int type);

        /**
         * Error codes are defined by each PayChannel implementation.
         */
        public void onPayFailed(int code, int errCode);

        /**
         * notify that the user cancelled the order with the given code
         */
        public void onPayCancel(int code);
    }

    /**
     * Set the listener to get the result of pay()
     */
    public void setListener(PayChannel.PayCallback listener) {
        this.listener = listener;
    }

    /**
     * Override to get onStop method invoked
     * @param ctx
     */
    public void onStop(Context ctx) {
    }

    /**
     * Override to get onStart method invoked, more details please see Activity
     * @param ctx
     */
    public void onStart(Context ctx) {
    }

    /**
     * Override to get onActivityResult method invoked, more details please see Activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Check whether current implement is available or not
     * @param ctx
     * @return
     */
    public static boolean isAvailable(Context ctx) {
        return true;
    }

    /**
     * Check whether current implement is ready to pay or not
     * @param ctx
     * @return
     */
    public boolean isReady(Context ctx) {
        return true;
    }

    /**
     * Override to get the pay process started
     * @param ctx
     * @param data
     * @param isSms
     */
    public abstract void pay(Context ctx, PaymentRequest data, Boolean isSms);
}
