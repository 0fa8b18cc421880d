/*
 * Runs payments on top of the shell activity. It starts the payment manager with a result handler
 * and the SMS and third-party SDK types that SdkResolver reads, then passes resume, pause, destroy
 * and activity results on to the payment SDKs. A purchase starts from the static startPayment,
 * which turns a shop item into a payment request. Results come back through the inner handler,
 * which passes the item index to PaymentDispatcher to grant the item or to report the failure.
 */
package com.raldato.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.android.lib.Logger;
import com.android.lib.a.SdkConfig;
import com.raldato.pay.shop.PaymentDispatcher;
import com.raldato.pay.shop.ShopItem;
import com.raldato.sdk.SdkResolver;
import com.payment.PayChannel;
import com.payment.PaymentManager;
import com.payment.PaymentManager.PaymentRequest;

public class PayActivity extends ShellActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shell setup runs first, so the logger, the analytics, the push service and the
        // static app context exist before the payment SDKs start.
        super.onCreate(savedInstanceState);
        PaymentManager.init(this, new PayResultHandler(), SdkResolver.getSmsSdk(), SdkResolver.getThirdPartySdk());
    }

    @Override
    protected void onResume() {
        super.onResume();
        PaymentManager.resumeSdks(this);
    }

    @Override
    protected void onPause() {
        // The payment SDKs pause before the shell's own pause handling, the reverse of onResume,
        // where the shell resumes first.
        PaymentManager.pauseSdks(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("=====PayActivity::onDestroy() entry====");
        PaymentManager.releaseSdks(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment SDKs that open their own screens get their results back through this call.
        PaymentManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void startPayment(ShopItem shopItem) {
        PaymentRequest request = new PaymentRequest();
        // Each field goes into the request under the request's own names: the item index into code
        // and the price into type, then the pay code, title and detail into title, message and
        // orderNo.
        request.code = shopItem.productIndex;
        request.type = shopItem.price;
        request.title = shopItem.payCode;
        request.message = shopItem.title;
        request.orderNo = shopItem.detail;
        // Uses the context of the most recently created shell activity, which stays null until one
        // has been created.
        PaymentManager.payInternal(ShellActivity.getAppContext(), request, shopItem.available);
    }

    /**
     * A cancel and a failure both take the same onPayFailed path. Only success grants and
     * reports the item.
     */
    private class PayResultHandler implements PayChannel.PayCallback {

        @Override
        public void onPayCancel(int payIndex) {
            PaymentDispatcher.onPayFailed(payIndex);
        }

        @Override
        public void showMessage(String message) {
        }

        @Override
        public void onPaySuccess(int payIndex, int type) {
            // Grants the item by its index and reports the sale to analytics. The toast shows only
            // when the SDK config reports debug.
            PaymentDispatcher.reportPayment(payIndex);
            if (SdkConfig.isDebug(PayActivity.this)) {
                Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPayFailed(int payIndex, int errCode) {
            PaymentDispatcher.onPayFailed(payIndex);
            if (SdkConfig.isDebug(PayActivity.this)) {
                Toast toast = Toast.makeText(PayActivity.this, "支付失败，请重试!",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }
    }
}
