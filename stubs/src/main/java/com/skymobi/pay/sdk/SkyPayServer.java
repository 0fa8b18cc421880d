/*
 * Stand-in for the SkyPay billing SDK. There is no billing service here: every payment is answered
 * unpaid (msg_code=100, pay_status=101 with an error_code), unless a test has set the next answer.
 * Answers go to the handler given to init, as what=1000 with the result text as obj.
 */
package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class SkyPayServer {
    public static final String UNPAID = "msg_code=100&pay_status=101&error_code=1";
    public static final String PAID = "msg_code=100&pay_status=102";

    private static final SkyPayServer INSTANCE = new SkyPayServer();

    private Handler handler;
    private String nextAnswer;

    public static SkyPayServer getInstance() {
        return INSTANCE;
    }

    public int init(Handler handler) {
        this.handler = handler;
        return 0;
    }

    public void startUp(Activity activity, String info) {
        Log.i("skypay", "startUp " + info);
    }

    public String getSignOrderString(SkyPaySignerInfo info) {
        return "merchantId=" + info.merchantId + "&merchantPasswd=" + info.merchantPasswd
                + "&appId=" + info.appId + "&appName=" + info.appName
                + "&appVersion=" + info.appVersion + "&payType=" + info.payType
                + "&price=" + info.price + "&orderId=" + info.orderId;
    }

    public void startActivityAndPay(Activity activity, String order) {
        Log.i("skypay", "pay " + order);
        String answer = nextAnswer != null ? nextAnswer : UNPAID;
        nextAnswer = null;
        handler.obtainMessage(1000, answer).sendToTarget();
    }

    /**
     * For tests only: the answer to the next payment, e.g. PAID.
     */
    public void setNextAnswer(String answer) {
        nextAnswer = answer;
    }
}
