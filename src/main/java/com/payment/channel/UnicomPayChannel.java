/*
 * A PayChannel whose pay override has an empty body, so paying through it does nothing.
 */
package com.payment.channel;

import android.content.Context;

import com.payment.PayChannel;
import com.payment.PaymentManager.PaymentRequest;

public class UnicomPayChannel extends PayChannel {
	
	@Override
	public void pay(Context context, PaymentRequest order, Boolean isSms) {
	}
	
}
