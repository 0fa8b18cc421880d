package com.payment;

import android.content.Context;
import android.content.Intent;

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
         * notify the progress of PayChannel.pay2()
         * @param progress
         * @param total
         */
        public void onProgress(int progress, int total);

        /**
         * notify the message of PayChannel.pay2()
         * @param msg show to the user
         */
        public void onMessage(String msg);

        /**
         * notify the final result of PayChannel.pay2()
         * @param result constants defined by the implement of PayChannel
         * @param field extended field defined by the implement of PayChannel
         */
        public void onFinish(int result, int field);

        /**
         * Error codes are defined by each PayChannel implementation.
         */
        public void onErrorCode(int errCode);
    }

    /**
     * Set the listener to get the result of pay2()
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
     * @param softkeyboard
     */
    public abstract void pay2(Context ctx, PaymentRequest data, Boolean softkeyboard);
}
