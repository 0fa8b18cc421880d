/*
 * Sends charges through the Dispatcher SDK and turns its callbacks and activity result into
 * listener calls. initRaypay and isReady both read the app id and extra data from manifest
 * meta-data into static fields and send an init request; isReady also keeps the context that pay
 * later uses. pay saves the order and submits a charge map; a submit code outside 201 to 205 is
 * reported as a failure at once, while the final outcome arrives through onActivityResult. onStop
 * calls Dispatcher.start with a callback that ignores its result.
 */
package com.payment.channel;

import android.content.Context;
import android.content.Intent;

import com.android.lib.Logger;
import com.android.lib.StringUtil;
import com.android.lib.b.a.AppInfoUtil;
import com.android.lib.callback.Dispatcher;
import com.pay.dispatch.RequestCallback;
import com.pay.dispatch.StartCallback;
import com.pay.dispatch.SubmitCallback;
import com.payment.PayChannel;
import com.payment.PaymentManager;
import com.payment.PaymentManager.PaymentRequest;
import com.umeng.UmengImpl;

import java.util.HashMap;
import java.util.Map;

public class RayPayChannel extends PayChannel {

	private static String appId = "";
	/**
	 * Defaults kept when the matching meta-data is blank.
	 */
	private static String extraData = "luckyfruit";

	private Context context;
	private PaymentRequest order;

	public static boolean initRaypay(Context context) {
		loadConfig(context);
			Dispatcher.request(context,appId, new RaypayInitCallback());
			return true;
	}

	@Override
	public boolean isReady(Context context) {
		super.isReady(context);
		
		this.context = context;
		loadConfig(context);
	 
		// 调用初始化
		Dispatcher.request(context, appId, new RaypayInitCallback());
		return true;
	}
	
	public static void loadConfig(Context context){
		String meta_appid = AppInfoUtil.getMetaDataString(context, context.getPackageName(), "RAYPAY_APPID");
		if(!StringUtil.isBlank(meta_appid)){
			appId = meta_appid;
		}
		
		String meta_extra_data = AppInfoUtil.getMetaDataString(context, context.getPackageName(), "RAYPAY_EXTRA_DATA");
		if(!StringUtil.isBlank(meta_extra_data)){
			extraData = meta_extra_data;
		}
	}
	
	@Override
	public void onStart(Context context) {
		super.onStart(context);
	}

	@Override
	public void onStop(Context context) {
		super.onStop(context);
		Dispatcher.start(context, appId, new RaypayStartCallback());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("Raypay charge result = " + resultCode);
		// 处理支付结果
		// A cancelled or backed-out payment screen delivers no intent: a failure with code 0.
		int chargeRetCode = data == null ? 0 : data.getIntExtra("charge_ret_code", 0);
		String chargeUserExtradata = data == null ? null : data
				.getStringExtra("charge_user_extra_data");
		// resultCode 1 is success and returns early; every other code falls through to the failure
		// report below.
		if (resultCode == 1) {
			// 支付成功
			Logger.debug("Raypay pay success");
			 UmengImpl.onEvent(context, "raypay_payment_success");
				 UmengImpl.onEvent(context, "raypay_pay_amount_" +
				 order.type);
			listener.onPaySuccess(order.code, order.type);
			return;
		} else {
			// 支付失败
			switch (chargeRetCode) {
			// These charge codes also offer the retry dialog before the failure is reported.
			case -110:
			case -120:
			case -121:
			case -125:
			case -126:
			case -160:
			case -161:
			case -162:
			case -140:
				PaymentManager.showRetryDialog(true, true);
				break;

			default:
				break;
			}
		}

		// 支付失败
		Logger.debug("Raypay pay failed");
		UmengImpl.onEvent(context, "raypay_payment_fail");
		// The event name carries the code, such as raypay_payment_err_-110.
		UmengImpl.onEvent(context, "raypay_payment_err_" + chargeRetCode);
		listener.onPayFailed(order.code, chargeRetCode);

		Logger.debug("" + chargeRetCode + "" + chargeUserExtradata);
	}
	
	@Override
	public void pay(Context activity, PaymentRequest order, Boolean isSms) {
		this.order = order;
		
		// Uses the context saved by isReady, not the one passed in, so isReady must run first.
		requestCharge(this.context, this.order.type);
	}
	
	public void requestCharge(Context activity, int payType) {
		// charge_id is "00" plus the whole hundreds of order.type: 600 gives "006", 1500 gives
		// "0015" and 50 gives "000"; request_price is payType, which pay passes as the same
		// order.type.
		String chargeId = "00" + order.type / 100;
		String requestPrice = String.valueOf(payType);
		if (chargeId != null) {

			Map<String, String> chargeData = new HashMap<String, String>();
			chargeData.put("app_id", appId);
			chargeData.put("charge_id", chargeId);
			chargeData.put("request_price", requestPrice);
			Dispatcher.submit(chargeData, new RaypaySubmitCallback());
		}
	}
	
	// 初始化回调
	private static class RaypayInitCallback implements RequestCallback {

		@Override
		public void responseCallback(int resultCode) {
			if (resultCode == 0) {
				Logger.debug("Raypay Dispatcher init success");
			} else {
				Logger.debug("Raypay Dispatcher init failed");
			}
		}

	};

	// 充值回调
	private class RaypaySubmitCallback implements SubmitCallback {

		@Override
		public void responseCallback(int resultCode) {
			Logger.debug("Raypay dispatcher [submit]: " + resultCode);
			// Codes 201 through 205 are taken as accepted and nothing is done; the final result
			// comes through onActivityResult.
			if(resultCode > 200 && resultCode < 206){
			}else{
				Logger.debug("Raypay pay failed");
				UmengImpl.onEvent(context, "raypay_payment_fail");
				UmengImpl.onEvent(context, "raypay_payment_err_" + resultCode);
				listener.onPayFailed(order.code, resultCode);
			}	
		}
	}

	// 启动回调
	private class RaypayStartCallback implements StartCallback {

		@Override
		public void responseCallback(int resultCode,
				com.gamesdk.pay.MyQueryOrderResult data) {
		}
	}
}
