/*
 * Runs payments through SkyPayServer in either SMS or third-party mode and maps its callback codes
 * to listener calls. initApplication sets up PayApplication; isReady creates PayCallbackHandler,
 * initializes the server with it and, only when init returns 0, loads config into static fields
 * and starts the service. pay saves the order and the SMS flag, gets a signed order string from
 * the server, appends mode-specific parameters and opens the pay activity. The handler parses the
 * reply string and reports success, cancel or failure, with analytics events and, for some codes,
 * a retry dialog.
 */
package com.payment.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.android.lib.Logger;
import com.android.lib.StringUtil;
import com.android.lib.a.SdkConfig;
import com.android.lib.b.a.AppInfoUtil;
import com.payment.PayChannel;
import com.payment.PaymentManager;
import com.payment.PaymentManager.PaymentRequest;
import com.skymobi.pay.app.PayApplication;
import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;
import com.umeng.UmengImpl;

import java.util.HashMap;
import java.util.Map;

public class SkyPayChannel extends PayChannel {

	private static String appName;
	private static String appId;
	private static String payType;
	private static String gameType;
	private static String systemId;
	private static String channelId;
	private static int appVersion = 1;
	private static String merchantId = "YOUR_MERCHANT_ID";
	private static String merchantPasswd = "";
	
	/**
	 * Written by pay and read by the handler to pick SMS or third-party code handling; static, so
	 * it is shared by all instances.
	 */
	public static Boolean smsMode = true;

	private PaymentRequest order;
	private Context context;
	private PayCallbackHandler payHandler = null;
	private SkyPayServer skyPayServer = null;

	public static boolean initApplication(Context context) {
		// 初始化米游云
		PayApplication payApplication = new PayApplication();
		payApplication.applicationOnCreat(context);
		return true;
	}

	@Override
	public boolean isReady(Context context) {
		super.isReady(context);
		this.context = context;

		this.payHandler = new PayCallbackHandler();
		this.skyPayServer = SkyPayServer.getInstance();

		if (skyPayServer != null) {
			// 初始化米游云的SDK。
			int init = skyPayServer.init(payHandler);

			// 只有初始化成功(init==0)的情况下才展示支付方式。
			if (init == 0) {
				Log.i("pay", " 初始化成功！");

				// 加载配置并启动支付服务
				loadConfig(context);
				String extendedSdkInfo = "payMethod=3rd" + "&appid=" + appId;
				SkyPayServer.getInstance().startUp((Activity) context, extendedSdkInfo);
			} else {
				Log.i("pay", "" + init);
			}
			// Ready only when init returns 0; otherwise loadConfig is skipped and the static
			// fields keep their defaults.
			return init == 0;
		} else {
			return false;
		}
	}

	public void loadConfig(Context context) {
		appName = AppInfoUtil.getAppLabel(context);
		appVersion = AppInfoUtil.getInstalledVersionCode(context, context.getPackageName());

		appId = SdkConfig.getSkymobiAppId();
		merchantId = SdkConfig.getSkymobiMerchantId();
		merchantPasswd = SdkConfig.getSkymobiMerchantPwd();
		systemId = SdkConfig.getSkymobiSystemId();
		payType = SdkConfig.getSkymobiPayType();
		gameType = SdkConfig.getSkymobiGameType();

		String channel = AppInfoUtil.getMetaDataString(context, context.getPackageName(), "UMENG_CHANNEL");
		// A blank channel keeps the previous channelId, which is null on the first run.
		if (!StringUtil.isBlank(channel)) {
			channelId = channel;
		}
	}

	@Override
	public void onStart(Context context) {
		super.onStart(context);
	}

	@Override
	public void pay(Context context, PaymentRequest order, Boolean isSms) {
		this.order = order;
		SkyPayChannel.smsMode = isSms;
		
		String orderDesc = order.orderNo;
		String productName = order.message;
		// The order id is milliseconds since boot, so two calls in the same millisecond get the
		// same id.
		String orderNum = "" + SystemClock.elapsedRealtime();
		
		SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();
		signerInfo.setMerchantPasswd(merchantPasswd);
		signerInfo.setMerchantId(merchantId);
		signerInfo.setAppId(appId);
		signerInfo.setAppName(appName);
		signerInfo.setAppVersion("" + appVersion);
		signerInfo.setPayType(payType);
		// The signed price is order.type as a plain integer string.
		signerInfo.setPrice("" + order.type);
		signerInfo.setOrderId(orderNum);
		// 签名
		String signInfo = skyPayServer.getSignOrderString(signerInfo);

		String sign = null;
		if (smsMode) {
			// 短信支付参数
			int payPointNum = Integer.parseInt(order.title);
			sign = "payMethod=sms&systemId=" + systemId + "&channelId=" + channelId + "&payPointNum=" + payPointNum + "&gameType="
					+ gameType + "&orderDesc=" + orderDesc + "&" + signInfo;
			// The custom UI setting adds useAppUI=true to the SMS parameters.
			if (SdkConfig.isSkymobiCustomUi()) {
				sign += "&useAppUI=true";
			}
		} else {
			// 3rd支付参数
			sign = "payMethod=3rd&systemId=" + systemId + "&channelId=" + channelId + "&&gameType=" + gameType + "&productName="
					+ productName + "&" + signInfo;
		}
		// The context is cast to Activity, so pay needs an Activity context.
		skyPayServer.startActivityAndPay((Activity) context, sign);
	}

	public class PayCallbackHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			int errorCode = 0;
			super.handleMessage(msg);
			// Only message 1000 carries a pay result; others are ignored.
			if (msg.what == 1000) {
				String callbackPayResult = (String) msg.obj;
				// 解析回调参数
				Map<String, String> params = new HashMap<String, String>();
				// -1 keeps a trailing empty value, so every key still has its value.
				String[] param = callbackPayResult.split("&|=", -1);
				// Keys and values alternate: "msg_code=100&pay_status=102" splits into four parts,
				// giving msg_code 100 and pay_status 102.
				for (int i = 0; i < param.length; i += 2) {
					params.put(param[i], param[i + 1]);
				}
				// A missing or non-numeric msg_code throws here, and the exception is not caught
				// in this handler.
				int code = Integer.parseInt(params.get("msg_code"));

				// msg_code 100 carries a pay status; any other code is read through error_code
				// below.
				if (code == 100) {
					if (params.get("pay_status") != null) {
						int payStatus = Integer.parseInt(params.get("pay_status"));
						if (params.get("error_code") != null) {
							errorCode = Integer.parseInt(params.get("error_code"));
						}
						switch (payStatus) {
						// Status 101 is a failure unless error code 508 or 805 marks a cancel, and
						// the listed codes also show the retry dialog; status 102 is success, and
						// other statuses do nothing.
						case 101:
							switch (errorCode) {
							case 508:
							case 805:
								UmengImpl.onEvent(context, "skymobi_pay_cancel");
								listener.onPayCancel(order.code);
								return;
							case 600:
							case 601:
							case 602:
							case 603:
							case 604:
							case 605:
							case 606:
							case 403:
								PaymentManager.showRetryDialog(smsMode, true);
								break;
							default:
								break;
							}
							UmengImpl.onEvent(context, "skymobi_pay_fail");
							UmengImpl.onEvent(context, "skymobi_pay_sms_err_" + errorCode);
							listener.onPayFailed(order.code, payStatus);
							return;
						case 102:
							UmengImpl.onEvent(context, "skymobi_pay_success");
							UmengImpl.onEvent(context, "skymobi_pay_amount_" + order.type);
							listener.onPaySuccess(order.code, order.type);
							return;
						}
					} else if (params.get("") != null) {
						int payStatus = Integer.parseInt(params.get(""));

						// Here 200 is a cancel, 201 and 203 are success, 202 and 204 are failure;
						// other values do nothing.
						switch (payStatus) {
						case 202:
						case 204:
							UmengImpl.onEvent(context, "skymobi_pay_fail");
							listener.onPayFailed(order.code, payStatus);
							return;
						case 200:
							UmengImpl.onEvent(context, "skymobi_pay_cancel");
							listener.onPayCancel(order.code);
							return;
						case 201:
						case 203:
							UmengImpl.onEvent(context, "skymobi_pay_success");
							listener.onPaySuccess(order.code, order.type);
							return;
						}
					}
				} else {
					if (params.get("error_code") != null) {
						int code2 = Integer.parseInt(params.get("error_code"));
						boolean canceled = false;
						// In SMS mode 503 and 506 count as a cancel and skip the failure report;
						// the listed codes show the retry dialog before failing.
						if (smsMode) {
							switch (code2) {
							case 503:
							case 506:
								canceled = true;
								UmengImpl.onEvent(context, "skymobi_pay_cancel");
								listener.onPayCancel(order.code);
								break;
							case 402:
							case 403:
							case 404:
							case 1001:
							case 1002:
							case 1009:
							case 211:
								PaymentManager.showRetryDialog(smsMode, true);
								break;
							default:
								break;
							}
							if (!canceled) {
								UmengImpl.onEvent(context, "skymobi_pay_fail");
								UmengImpl.onEvent(context, "skymobi_pay_sms_err_" + code2);
								listener.onPayFailed(order.code, code2);
							}
						} else {
							switch (code2) {
							case 402:
							case 403:
							case 404:
								// In this branch smsMode is false and errorCode is still 0, so the
								// first argument is always true.
								PaymentManager.showRetryDialog(!smsMode || errorCode!=0, true);
								break;
							default:
								break;
							}
							UmengImpl.onEvent(context, "skymobi_pay_fail");
							UmengImpl.onEvent(context, "skymobi_pay_3rd_err_" + code2);
							listener.onPayFailed(order.code, code2);
						}
						Logger.info("" + code2);
						return;
					}
				}
			}
		}
	}

}
