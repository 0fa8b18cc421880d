/*
 * Click handler for the cancel button of the secondary-list retry dialog: it dismisses the dialog
 * and starts no further payment attempt.
 */
package com.payment;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消按钮监听
 * @hide
 */
class SmsCancelListener implements View.OnClickListener {
	final PaymentManager.PaymentHandler owner;
	private final AlertDialog dialog;

	SmsCancelListener(PaymentManager.PaymentHandler owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
    	dialog.dismiss();// 取消对话框
    }
};
