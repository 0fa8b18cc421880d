/*
 * Static coordinator for two payment slots, primary and secondary, each holding a PayChannel built
 * by ChannelFactory. init stores the callback, applies default and fallback channels, pulls
 * channel choices from Umeng online config into PaymentConfig, builds both slots and creates the
 * handler that showRetryDialog posts to. pay and payInternal reload that config, rebuild any slot
 * whose stored type changed, remember the request as pendingRequest and hand it to a slot. On
 * failure, showRetryDialog makes the handler either show a retry dialog or move the fallback
 * channel to the next entry in a slot's list and pay the pending request again. All state is
 * static and is shared with the retry listeners.
 */
package com.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.lib.Logger;
import com.android.lib.StringUtil;
import com.android.lib.b.a.AppInfoUtil;
import com.payment.ChannelFactory.ChannelType;
import com.payment.PayChannel.PayCallback;
import com.payment.channel.RayPayChannel;
import com.payment.channel.SkyPayChannel;
import com.payment.resource.AlertDialogResources.AlertDialogLayouts;
import com.payment.resource.AlertDialogResources.AlertDialogStrings;
import com.umeng.UmengImpl;

import java.util.ArrayList;

public class PaymentManager {

	/**
	 * Created by init with the no-argument Handler constructor, so init must run on a thread with
	 * a Looper, and dialogs are shown on that thread.
	 */
	private static Handler resultHandler;

	/**
	 * init can make both fields the same object; releaseSdks nulls both, so the next init builds
	 * them again.
	 */
	private static PayChannel primarySdk;
	private static PayChannel secondarySdk;
	/**
	 * Types the current instances were built for; pay compares them with the stored config to
	 * decide whether to rebuild.
	 */
	static ChannelType primaryChannel;
	static ChannelType secondaryChannel;

	/**
	 * Rotation lists filled by initChannels; showRetryDialog acts only when a list holds more than
	 * one entry.
	 */
	static ArrayList<ChannelType> primaryChannels = new ArrayList<ChannelType>();
	static ArrayList<ChannelType> secondaryChannels = new ArrayList<ChannelType>();

	private static PayCallback callback;
	/**
	 * Last request given to pay or payInternal; retry paths pay it again after switching channels.
	 */
	static PaymentRequest pendingRequest;

    public static void setDefaultChannel(ChannelType defaultChannel) {
        ChannelDefaults.defaultChannel = defaultChannel;
    }
    public static void setFallbackChannel(ChannelType fallbackChannel) {
        ChannelDefaults.fallbackChannel = fallbackChannel;
    }

    /**
     * Appends each type to the primary list, the secondary list or both (SKYMOBI), running setup
     * for RAYPAY and SKYMOBI; other types are ignored. Lists are never cleared, so calling again
     * appends the same entries again. The result comes from PayChannel.isAvailable.
     */
    public static boolean initChannels(Context ctx, ArrayList<ChannelType> channels) {
    	for (int i = 0; i < channels.size(); i++) {
    		ChannelType s = channels.get(i);
    		switch (s) {
    		case UPAY:
    			primaryChannels.add(s);
    			break;
    		case RAYPAY:
    			primaryChannels.add(s);
    			RayPayChannel.initRaypay(ctx);
    			break;
    		case HUAWEIPAY:
    			secondaryChannels.add(s);
    			break;
    		case ZZSDK:
    			secondaryChannels.add(s);
    			break;
    		case SKYMOBI:
    			primaryChannels.add(s);
    			secondaryChannels.add(s);
    			SkyPayChannel.initApplication(ctx);
    			break;
    		case UUCUN:
    			primaryChannels.add(s);
    			break;
    		default:
    			break;
    		}
    	}

        return PayChannel.isAvailable(ctx);
    }

	/**
	 * Finds the first match and sets the fallback to the entry after it, wrapping: [UPAY, RAYPAY,
	 * SKYMOBI] with SKYMOBI gives (2+1)%3=0, so UPAY. An absent channel or empty list changes
	 * nothing. The loop breaks right after idx is reassigned.
	 */
	public static void switchToNextChannel(ArrayList<ChannelType> channelList, ChannelType channel)
	{
		int iSize = channelList.size();
		for (int idx = 0; idx < iSize; ++idx)
		{
			if (channelList.get(idx) == channel)
			{
				idx = (idx + 1) % iSize;

				ChannelType next = channelList.get(idx);
				PaymentManager.setFallbackChannel(next);
				break;
			}
		}
	}

    /**
     * Null or UNKNOWN arguments keep the current ChannelDefaults. Online config is loaded before
     * PaymentConfig is read, so remote choices win. Existing instances are kept, so a second init
     * without releaseSdks only replaces the callback field and the handler.
     */
    public static boolean init(Context ctx, PayCallback lsn, ChannelType fallbackChannel, ChannelType defaultChannel) {
    	callback = lsn;
        if (fallbackChannel != null && fallbackChannel != ChannelType.UNKNOWN) {
            setFallbackChannel(fallbackChannel);
        }
        if (defaultChannel != null && defaultChannel != ChannelType.UNKNOWN) {
            setDefaultChannel(defaultChannel);
        }

    	loadChannelConfig(ctx);

        if (primarySdk == null) {
            primaryChannel = PaymentConfig.getSmsSdk(ctx);
            Logger.debug("Current payment sdk: " + primaryChannel);
            primarySdk = createSdk(ctx, primaryChannel, callback);
        }

        if (secondarySdk == null) {
        	secondaryChannel = PaymentConfig.getSdk(ctx);
        	Logger.debug("Current payment sdk: " + secondaryChannel);
            // Equal types share one instance, which then receives each start, stop and activity
            // result twice.
            if (secondaryChannel != primaryChannel) {
            	secondarySdk = createSdk(ctx, secondaryChannel, callback);
            } else {
            	secondarySdk = primarySdk;
            }
        }
    	// Replaced on every init, so retry dialogs use the context of the latest init caller.
    	resultHandler = new PaymentHandler(ctx);

        return true;
    }

    public static boolean resumeSdks(Context ctx) {
        if (primarySdk != null) {
        	primarySdk.onStart(ctx);
        }
        if (secondarySdk != null) {
        	secondarySdk.onStart(ctx);
        }
        return true;
    }

    public static void pauseSdks(Context ctx) {
        if (primarySdk != null) {
        	primarySdk.onStop(ctx);
        }
        if (secondarySdk != null) {
        	secondarySdk.onStop(ctx);
        }
    }

    /**
     * Stops both channels and drops them, so the next init creates them for the new activity.
     */
    public static void releaseSdks(Context ctx) {
        pauseSdks(ctx);
        primarySdk = null;
        secondarySdk = null;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (primarySdk != null) {
        	primarySdk.onActivityResult(requestCode, resultCode, data);
        }
        if (secondarySdk != null) {
        	secondarySdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Routes by code: 0 and 100 through 800 in steps of 100 go to the primary slot with true,
     * anything else to the secondary slot with false; e.g. 300 is primary, 150 secondary.
     */
    public static void pay(Context ctx, PaymentRequest orderInfo) {
        // reload payment sdk
        loadChannelConfig(ctx);

        ChannelType primaryType = PaymentConfig.getSmsSdk(ctx);
        Logger.debug("Online payment sdk: " + primaryType);
        // primaryChannel is set together with primarySdk, so it is non-null here; types are
        // compared by string form, and the old instance is stopped before being replaced.
        if (primarySdk == null || !primaryChannel.toString().equals(primaryType.toString())) {
            if (primarySdk != null) {
            	primarySdk.onStop(ctx);
            }
            primaryChannel = primaryType;
            PaymentConfig.setSmsSdk(ctx, primaryChannel);
            primarySdk = createSdk(ctx, primaryChannel, callback);
        }

        ChannelType secondaryType = PaymentConfig.getSdk(ctx);
        if (secondarySdk == null || !secondaryChannel.toString().equals(secondaryType.toString())) {
            if (secondarySdk != null) {
            	secondarySdk.onStop(ctx);
            }
            secondaryChannel = secondaryType;
            PaymentConfig.setSdk(ctx, secondaryChannel);
            // A rebuilt secondary slot gets its own instance even when its type matches the
            // primary one, unlike init.
            secondarySdk = createSdk(ctx, secondaryChannel, callback);
        }

        pendingRequest = orderInfo;

        // Nothing is paid while primarySdk is null, even for codes meant for the secondary slot.
        if (primarySdk != null) {
        	// these codes are paid through the primary sdk, all others through the secondary one
        	switch (orderInfo.code) {
        	case 0:
    			primarySdk.pay(ctx, orderInfo, true);
        		break;
        	case 100:
        	case 200:
        	case 300:
        	case 400:
        	case 500:
        	case 600:
        	case 700:
        	case 800:
    			primarySdk.pay(ctx, orderInfo, true);
        		break;
        	default:
    			secondarySdk.pay(ctx, orderInfo, false);
        		break;
        	}
        }
    }

    /**
     * Same refresh as pay, but the caller picks the slot; the flag is passed on to the channel,
     * and if the chosen slot has no instance nothing is paid.
     */
    public static void payInternal(Context ctx, PaymentRequest orderInfo, Boolean isPrimaryChannel) {
        // reload payment sdk
        loadChannelConfig(ctx);

        ChannelType primaryType = PaymentConfig.getSmsSdk(ctx);
        Logger.debug("Online payment sdk: " + primaryType);
        if (primarySdk == null || !primaryChannel.toString().equals(primaryType.toString())) {
            if (primarySdk != null) {
            	primarySdk.onStop(ctx);
            }
            primaryChannel = primaryType;
            PaymentConfig.setSmsSdk(ctx, primaryChannel);
            primarySdk = createSdk(ctx, primaryChannel, callback);
        }

        ChannelType secondaryType = PaymentConfig.getSdk(ctx);
        if (secondarySdk == null || !secondaryChannel.toString().equals(secondaryType.toString())) {
            if (secondarySdk != null) {
            	secondarySdk.onStop(ctx);
            }
            secondaryChannel = secondaryType;
            PaymentConfig.setSdk(ctx, secondaryChannel);
            secondarySdk = createSdk(ctx, secondaryChannel, callback);
        }

        pendingRequest = orderInfo;

        if (isPrimaryChannel && primarySdk != null) {
			primarySdk.pay(ctx, orderInfo, isPrimaryChannel);
		} else if (!isPrimaryChannel && secondarySdk != null) {
			secondarySdk.pay(ctx, orderInfo, isPrimaryChannel);
        }
    }

    /**
     * Creates the payment sdk instance for the given channel and prepares it.
     *
     * @param ctx
     *            application context
     * @return the created instance
     */
    private static PayChannel createSdk(Context ctx, ChannelType name, PayCallback lsn) {
        PayChannel channel = ChannelFactory.createChannel(name, lsn);
        // The instance is returned whatever isReady reports.
        channel.isReady(ctx);
        return channel;
    }

    /**
     * The channel-specific key takes precedence: sdkConfigKey for the secondary slot, and the same
     * key with "payment_sms_sdk" in place of "payment_sdk" for the primary one. For the secondary
     * slot, the fallback read uses "payment_sdk" with the default channel; for the primary slot,
     * it uses "payment_sms_sdk" with the fallback channel.
     */
    private static void loadChannelConfig(Context ctx) {
    	// Runs first so both keys carry the suffix; e.g. "payment_sdk_abc" gives primary key
    	// "payment_sms_sdk_abc".
    	appendChannelSuffix(ctx);

        String smsSdk = UmengImpl.OnlineConfig.getConfig(ctx, PaymentConfig.sdkConfigKey.replace("payment_sdk", "payment_sms_sdk"));
        // Each non-blank value goes through ChannelType.fromName and is saved, so later
        // PaymentConfig reads see it; if both reads are blank the stored value stays.
        if (!StringUtil.isBlank(smsSdk)) {
            PaymentConfig.setSmsSdk(ctx, ChannelType.fromName(smsSdk));
        } else {
        	smsSdk = UmengImpl.OnlineConfig.getConfig(ctx,
                    "payment_sms_sdk", ChannelDefaults.fallbackChannel.toString());
            if (!StringUtil.isBlank(smsSdk)) {
            	PaymentConfig.setSmsSdk(ctx, ChannelType.fromName(smsSdk));
            }
        }

        String sdk = UmengImpl.OnlineConfig.getConfig(ctx, PaymentConfig.sdkConfigKey);
        if (!StringUtil.isBlank(sdk)) {
            PaymentConfig.setSdk(ctx, ChannelType.fromName(sdk));
        } else {
        	sdk = UmengImpl.OnlineConfig.getConfig(ctx,
                    "payment_sdk", ChannelDefaults.defaultChannel.toString());
            if (!StringUtil.isBlank(sdk)) {
            	PaymentConfig.setSdk(ctx, ChannelType.fromName(sdk));
            }
        }
    }

    /**
     * Suffixes the static key once: "payment_sdk" with meta-data "abc" becomes "payment_sdk_abc",
     * and later calls see it already ends with "abc" and leave it. Blank meta-data leaves the key
     * unchanged.
     */
    private static void appendChannelSuffix(Context ctx) {
    	String key = AppInfoUtil.getMetaDataString(ctx,
                ctx.getPackageName(),
                "UMENG_CHANNEL");
    	if (!StringUtil.isBlank(key)
    			&& !PaymentConfig.sdkConfigKey.endsWith(key)) {
    		PaymentConfig.sdkConfigKey = PaymentConfig.sdkConfigKey + "_" + key;
    	}
    	Logger.debug("payment_sdk_channel_key = " + PaymentConfig.sdkConfigKey);
    }

    /**
     * code selects the slot in pay; the whole request is handed to the channel.
     */
    public static class PaymentRequest {
        public int type;
        public int code;
        public String title;
        public String message;
        public String orderNo;
    }


    /**
     * context builds the dialogs and is read by the retry listeners to pay again.
     */
    static class PaymentHandler extends Handler {

    	Context context;
    	public PaymentHandler(Context ctx) {
    		context = ctx;
    	}

		@Override
		public void handleMessage(Message msg) {
			// what 100 asks the user before retrying, what 101 retries at once; arg1 201 means the
			// primary list, any other value the secondary list.
			switch (msg.what) {
			case 100:// 通用的重试对话框
			{
				if (msg.arg1 == 201) {
					// Primary-list dialog, wired to PayRetryListener and PayCancelListener.
					final AlertDialog dialog = new AlertDialog.Builder(context).create();
					// Not cancelable, so only its buttons close it.
					dialog.setCancelable(false);
					dialog.show();

					// 注意：必须在使用对话框的Show()方法
					final Window window = dialog.getWindow();
					window.setContentView(AlertDialogLayouts.getAlertDialogLayoutId(context));

					TextView textView = (TextView) window.findViewById(AlertDialogStrings.getTitleId(context));
					textView.setText("支付失败，是否重试？");

					// 确认按钮
					Button btnConfirm = (Button) window.findViewById(AlertDialogStrings.getConfirmButtonId(context));
					btnConfirm.setOnClickListener(new PayRetryListener(this, dialog));

					// 取消按钮
					Button btnCancel = (Button) window.findViewById(AlertDialogStrings.getCancelButtonId(context));
					btnCancel.setOnClickListener(new PayCancelListener(this, dialog));
				} else {
					// Secondary-list dialog, wired to the Sms listeners.
					final AlertDialog dialog = new AlertDialog.Builder(context).create();
					dialog.setCancelable(false);
					dialog.show();

					// 注意：必须在使用对话框的Show()方法
					final Window window = dialog.getWindow();
					window.setContentView(AlertDialogLayouts.getAlertDialogLayoutId(context));

					TextView textView = (TextView) window.findViewById(AlertDialogStrings.getTitleId(context));
					textView.setText("支付失败，是否重试？");

					// 确认按钮
					Button btnConfirm = (Button) window.findViewById(AlertDialogStrings.getConfirmButtonId(context));
					btnConfirm
							.setOnClickListener(new SmsRetryListener(this, dialog));

					// 取消按钮
					Button btnCancel = (Button) window.findViewById(AlertDialogStrings.getCancelButtonId(context));
					btnCancel
							.setOnClickListener(new SmsCancelListener(this, dialog));
				}
			}
				break;

			// 直接切换渠道重试
			case 101:
				if (msg.arg1 == 201){
					switchToNextChannel(PaymentManager.primaryChannels, PaymentManager.primaryChannel);
				}else{
					switchToNextChannel(PaymentManager.secondaryChannels, PaymentManager.secondaryChannel);
				}
				// pay reloads config; the new fallback feeds loadChannelConfig's plain
				// "payment_sms_sdk" read.
				pay(context, PaymentManager.pendingRequest);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	}

	/**
	 * Needs init to have created resultHandler. The primary list is used only for a primary
	 * failure with more than one entry; otherwise the secondary list is checked, and nothing is
	 * posted if it has one entry or fewer. hasChannelLeft true posts what 100 (dialog), false
	 * posts what 101 (switch at once); arg1 201 tags primary, 202 secondary.
	 */
	public static void showRetryDialog(Boolean isPrimaryChannel, Boolean hasChannelLeft) {

		if (isPrimaryChannel && PaymentManager.primaryChannels.size() > 1) {
			if (hasChannelLeft) {
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = 201;
				resultHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 101;
				msg.arg1 = 201;
				resultHandler.sendMessage(msg);
			}
		} else if (PaymentManager.secondaryChannels.size() > 1) {
			if (hasChannelLeft) {
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = 202;
				resultHandler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 101;
				msg.arg1 = 202;
				resultHandler.sendMessage(msg);
			}
		}
	}
}
