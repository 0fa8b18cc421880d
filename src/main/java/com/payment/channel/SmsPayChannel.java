/*
 * Charges through carrier SMS billing with SMSPurchase and reports the outcome to the listener.
 * isReady sets the app id and key, then initializes the SDK with a SmsPurchaseListener; pay saves
 * the order and places an order using order.title as the pay code. The listener reports ORDER_OK
 * as success with the order's code and amount, and every other result code as a failure.
 */
package com.payment.channel;

import android.content.Context;

import com.android.lib.Logger;
import com.android.lib.StringUtil;
import com.android.lib.a.SdkConfig;
import com.payment.PayChannel;
import com.payment.PaymentManager.PaymentRequest;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.SMSPurchase;

public class SmsPayChannel extends PayChannel {

	/**
	 * Static and created by isReady, so pay needs isReady to have run first.
	 */
	private static SMSPurchase smsPurchase;
	private PaymentRequest order;
	private OnSMSPurchaseListener purchaseListener;
	
	@Override
	public boolean isReady(Context context) {
		super.isReady(context);
		String mmb_appid = SdkConfig.getMmbillingAppId();
		String mmb_appkey =	SdkConfig.getMmbillingAppKey();
		purchaseListener = new SmsPurchaseListener();
		smsPurchase = SMSPurchase.getInstance();
		// 1. Set up appId and appKey before SDK init
		smsPurchase.setAppInfo(mmb_appid, mmb_appkey);
		// 2. This must be call to initialize the SDK
		smsPurchase.smsInit(context, purchaseListener);
		return true;
	}
	
	private class SmsPurchaseListener implements OnSMSPurchaseListener{

		@Override
		public void onInitFinish(int status) {
			Logger.info("====PayResultCallback::onInitFinish====");
		}

		// 4. Get SMS purchase result listener
		@Override
		public void onBillingFinish(int resultCode, HashMap result) {
			Logger.info("====PayResultCallback::onBillingFinish  code:"+ resultCode +"  result:"+ SMSPurchase.getReason(resultCode));
		    // The pay code and trade id are only logged when present; success is reported even
		    // when result is null.
		    if (PurchaseCode.ORDER_OK == resultCode) {
		       if(result != null) {
		           String msgCode=(String) result.get(OnSMSPurchaseListener.PAYCODE);
		           if(!StringUtil.isBlank(msgCode)) {
		        	   Logger.info(""+msgCode);
		           }
		           String tradeId = (String) result.get(OnSMSPurchaseListener.TRADEID);
		           if(!StringUtil.isBlank(tradeId)){
		        	   Logger.info("tradeID: "+tradeId);
		           }
		       }
		       listener.onPaySuccess(order.code, order.type);
		       
		    } else {
		       listener.onPayFailed(order.code, resultCode);
		    }
		}		
	}

	/**
	 * Call this when you need to deal with payment to Carrier.
	 */
	@Override
	public void pay(Context context, PaymentRequest order, Boolean isSms) {
		String paycode = order.title;
		this.order = order;

		// A null pay code sends no order, so no callback and no listener call follow.
		if (paycode != null)
			smsPurchase.smsOrder(context, paycode, purchaseListener);
	}
}
