/*
 * Click handler for the retry button of the secondary-list retry dialog: it dismisses the dialog,
 * then tries the pending request again on another channel.
 */
package com.payment;

import android.app.AlertDialog;
import android.view.View;

/**
 * OK 按钮监听
 * @hide
 */
class SmsRetryListener implements View.OnClickListener {
	final PaymentManager.PaymentHandler owner;
    private final AlertDialog dialog;

    SmsRetryListener(PaymentManager.PaymentHandler owner, AlertDialog dialog) {
        this.owner = owner;
    	this.dialog = dialog;
    }

    public void onClick(View v) {
    	dialog.dismiss();// 取消对话框

		// Sets the fallback channel to the secondary-list entry after the current secondary type
		// before paying again.
		PaymentManager.switchToNextChannel(PaymentManager.secondaryChannels, PaymentManager.secondaryChannel);

		PaymentManager.pay(owner.context, PaymentManager.pendingRequest);
    }
};
