/*
 * Sends payments through a Huawei pay plugin reached via MicroKernelFramework, and checks the
 * signed result it returns. isReady first copies the app label, meta-data IDs and the RSA key pair
 * into static fields, then binds the plugin and keeps its IHuaweiPay interface; pay returns at
 * once until that binding has succeeded. pay turns the order's amount in cents into a decimal
 * string, signs the request fields with the private key and hands them to the plugin with a
 * PayResultHandler. That handler later reads the order saved by pay, verifies the reply's
 * signature with the public key, and reports to the listener.
 */
package com.payment.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;
import com.android.lib.Logger;
import com.android.lib.StringUtil;
import com.android.lib.a.SdkConfig;
import com.android.lib.b.a.AppInfoUtil;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.payment.PayChannel;
import com.payment.PaymentManager.PaymentRequest;
import com.umeng.UmengImpl;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HuaweiPayChannel extends PayChannel {


	/**
	 * Plugin names taken from RequiredPluginMap, filled once when the class loads.
	 */
	public static final HashMap<String, String> PLUGIN_NAMES = new RequiredPluginMap();

	/**
	 * Static, so all instances share the values last written by loadConfig; applicationId and
	 * userId stay null while their meta-data is blank.
	 */
	private static String userName = null;
	private static String applicationId = null;
	private static String userId = null;
	private static String privateKey;
	private static String publicKey;

	/**
	 * Set by pay and read later by PayResultHandler when the result arrives, so a second pay
	 * before that callback replaces the order it reports.
	 */
	private PaymentRequest order;
	/**
	 * Null until bindPlugin succeeds; pay does nothing while it is null.
	 */
	private IHuaweiPay payInterface = null;
	
	@Override
	public boolean isReady(Context context) {
		super.isReady(context);
		// loadConfig runs on every isReady call, refreshing the shared static fields.
		loadConfig(context);
		return bindPlugin(context);
	}
	
	public void loadConfig(Context context){
		userName = AppInfoUtil.getAppLabel(context);

		String meta_app_id = AppInfoUtil.getMetaDataString(context, context.getPackageName(), "");
		// A blank value keeps the previous value, which is null on the first run.
		if(!StringUtil.isBlank(meta_app_id)){
			applicationId = meta_app_id;
		}
		
		String meta_user_id = AppInfoUtil.getMetaDataString(context, context.getPackageName(), "");
		if(!StringUtil.isBlank(meta_user_id)){
			userId = meta_user_id;
		}
		
		// The private key signs requests in pay; the public key verifies results in
		// PayResultHandler.
		privateKey = SdkConfig.getHuaweipayRsaPrivate();
		publicKey = SdkConfig.getHuaweipayRsaPublic();
	}

	@Override
	public void pay(Context context, PaymentRequest order, Boolean isSms) {
		if (payInterface == null) {
			return;
		}
		this.order = order;
		String productName = order.message;
		String productDesc = order.orderNo;
		String amount;
		// order.type holds the amount in cents and is written with two decimals: 5 gives "0.05",
		// 42 gives "0.42", 105 gives "1.05" and 1234 gives "12.34"; zero or negative gives "0.00".
		if(order.type <= 0){
			amount = "0.00";
		}else if(order.type < 10){
			amount = "0.0" + order.type;
		}else if(order.type < 100){
			amount = "0." + order.type;
		}else{
			// Pads cents below ten with a zero, so 1005 becomes "10.05" and not "10.5".
			if(order.type % 100 < 10){
				amount = "" + (order.type / 100) + ".0" + order.type % 100;
			}else{
				amount = "" + (order.type / 100) + "." + order.type % 100;
			}
		}
		
		if (!StringUtil.isBlank(amount)) {
			Map<String, Object> params = new HashMap<String, Object>();
			SimpleDateFormat sdf = new SimpleDateFormat("");
			// The same requestId goes into both the signed map and the sent params, so the
			// signature covers the exact value that is sent.
			String requestId = sdf.format(new Date());

			// Generate signature;
			Map<String, String> map = new HashMap<String, String>();
			map.put("userID", userId);
			map.put("applicationID", applicationId);
			map.put("amount", amount);
			map.put("productName", productName);
			map.put("productDesc", productDesc);
			map.put("requestId", requestId);
			// HuaweiPayUtil.getSignData builds the string to sign from the map, and Rsa.sign signs
			// it with the private key loaded by loadConfig.
			String sign = Rsa.sign(HuaweiPayUtil.getSignData(map), privateKey);
			// Generate necessary parameters;
			params.put("amount", amount);
			params.put("productName", productName);
			params.put("requestId", requestId);
			params.put("productDesc", productDesc);
			params.put("userName", userName);
			params.put("applicationID", applicationId);
			params.put("userID", userId);
			params.put("sign", sign);
			params.put("notifyUrl", null);
			params.put("environment", HuaweiPayUtil.environment_live);
			params.put("accessToken", "");
			params.put("showLog", true);
			Logger.debug("Huaweipay all parameters : " + params.toString());

			// Pay;
			Handler handler = new PayResultHandler(context);
			// The plugin is started with cashier type 1000, and PayResultHandler acts only on
			// messages whose what is 1000.
			int requestCashierType = 1000;
			// The context is cast to Activity, so pay needs an Activity context.
			payInterface.startPay((Activity) context, params, handler, requestCashierType);
		}
	}

	/**
	 * Bind to the SDK and get huawei pay interface.
	 */
	private boolean bindPlugin(Context context) {
		// Starts the framework and runs a plugin check whose progress goes to a
		// ProgressUpdateNotifier; the context must be an Activity for that cast.
		MicroKernelFramework framework = MicroKernelFramework.getInstance(context);
		framework.start();
		framework.checkSinglePlugin("", new ProgressUpdateNotifier((Activity)context, framework));
		List services = framework.getService("");
		if (services == null) {
			Logger.debug("get empty HuaweiPaySDK services");
		} else {
			Logger.debug("get HuaweiPaySDK services size:" + services.size());
		}
		// Loads the plugin only when no service was found, covering both a null and an empty list.
		if (services == null || services.size() == 0) {
			Logger.debug("Begin to load HuaweiPaySDK");
			framework.loadPlugin("");
		}

		// The interface is the first service in the plugin context; a null entry makes isReady
		// return false and leaves payInterface unset.
		Object service = framework.getPluginContext() .getService("").get(0);
		if (service == null) {
			Logger.error("No huaweipay interface HuaweiPayApk");
			return false;
		}
		payInterface = (IHuaweiPay) service;
		return true;
	}

	/**
	 * Obtain the pay result from huaweipay.
	 */
	private class PayResultHandler extends Handler {
		private Context context;

		public PayResultHandler(Context context) {
			this.context = context;
		}

		/**
		 * returnCode "0" means success; any other code is reported as a failure.
		 */
		@Override
		public void handleMessage(Message msg) {
			Logger.debug("HuaweiPay callback handleMessage");
			try {
				// Only message code 1000 is handled; other messages are ignored. A JSON parse
				// error, a missing key or a non-numeric returnCode is caught below, and then no
				// listener call happens.
				switch (msg.what) {
				case 1000:
					String result = (String) msg.obj;
					Logger.debug("GET PAY RESULT " + result);
					JSONObject jsonObject = new JSONObject(result);
					String sign = null;
					String orderId = null;
					String requestId = null;
					String amount = null;
					String errMsg = null;
					String payTime = null;
					String payName = null;
					String payCode = "";
					String returnCode = jsonObject.getString("returnCode");
					// Success needs returnCode "0" and errMsg "success"; with returnCode "0" and
					// any other errMsg no listener callback fires and only the empty payCode is
					// shown.
					if (returnCode.equals("0")) {
						errMsg = jsonObject.getString("errMsg");
						if (errMsg.equals("success")) {
							amount = jsonObject.getString("amount");
							sign = jsonObject.getString("sign");
							orderId = jsonObject.getString("orderID");
							requestId = jsonObject.getString("requestId");
							payName = jsonObject.getString("userName");
							payTime = jsonObject.getString("time");
							// To prove the pay result can be validated, also need you to check the sign;
							Map<String, String> map = new HashMap<String, String>();
							// The signature is checked over six reply fields with the public key;
							// the sign field itself is not part of the signed data.
							map.put("userName", payName);
							map.put("orderID", orderId);
							map.put("amount", amount);
							map.put("errMsg", errMsg);
							map.put("time", payTime);
							map.put("requestId", requestId);
							boolean validateSign = Rsa.doCheck(HuaweiPayUtil.getSignData(map), sign, publicKey);
							Logger.debug("Rsa.doChec = " + validateSign);
							
							// Success is reported with the order's code and amount in cents; a
							// failed check reports failure with returnCode, which is 0 here.
							if (validateSign) {
								UmengImpl.onEvent(this.context, "huawei_payment_success");
								listener.onPaySuccess(order.code, order.type);
							} else {
								Logger.error("HuaweiPay result sign check failed");
								UmengImpl.onEvent(this.context, "huawei_payment_fail");
								listener.onPayFailed(order.code, Integer.parseInt(returnCode));
							}
						}
					} else {
						// The failure is reported before the code is mapped to a message and an
						// analytics event; 30000 is a user cancel and 30002 a result query
						// timeout.
						listener.onPayFailed(order.code, Integer.parseInt(returnCode));
						if (returnCode.equals("30000")) {
							payCode = "用户取消支付";
							UmengImpl.onEvent(this.context, "huawei_payment_cancel");
						} else if (returnCode.equals("30001")) {
							payCode = "";
							UmengImpl.onEvent(this.context, "huawei_payment_fail_params_error");
						} else if (returnCode.equals("30002")) {
							payCode = "支付结果查询超时";
							UmengImpl.onEvent(this.context, "huawei_payment_fail_timeout");
						} else if (returnCode.equals("30004")) {
							payCode = "";
							UmengImpl.onEvent(this.context, "huawei_payment_fail_request_unavailable");
						} else if (returnCode.equals("30005")) {
							payCode = "";
							UmengImpl.onEvent(this.context, "huawei_payment_fail_network_error");
						} else if (returnCode.equals("30006")) {
							payCode = "";
							UmengImpl.onEvent(this.context, "huawei_payment_fail_system_updating");
						} else if (returnCode.equals("30099")) {
							payCode = "";
							UmengImpl.onEvent(this.context, "huawei_payment_fail_system_error");
						} else {
							payCode = "";
							UmengImpl.onEvent(this.context, "huawei_payment_fail");
						}
					}
					Logger.info("" + payCode);
					// showMessage runs for every handled result, success included, where payCode
					// is still empty.
					listener.showMessage(payCode);
					break;
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Use a progress dialog to show update plugin progress.
	 */
	public static class ProgressUpdateNotifier implements IUpdateNotifier {

		private static final String TAG = ProgressUpdateNotifier.class.getSimpleName();

		// 百分比格式化器
		private static final NumberFormat PERCENT_FORMAT = NumberFormat.getPercentInstance();
		static {
			// Percentages keep at most one decimal, so 0.1234 formats as "12.3%".
			PERCENT_FORMAT.setMaximumFractionDigits(1);
		}

		private Activity activity = null;
		// 进度条对话框
		private ProgressDialog progressDialog = null;

		private MicroKernelFramework kernel = null;

		/**
		 * Keeps the activity used for the progress dialog and the framework whose plugin is being
		 * checked.
		 */
		public ProgressUpdateNotifier(Activity activity, MicroKernelFramework kernel) {
			this.activity = activity;
			this.kernel = kernel;
		}

	}

}
