/*
 * Keeps the chosen primary ("payment_sms_sdk") and secondary ("payment_sdk") channel types in the
 * private "paymentconfig" SharedPreferences. When a key is unset, reads return
 * ChannelDefaults.defaultChannel.
 */
package com.payment;

import android.content.Context;
import android.content.SharedPreferences;

import com.payment.ChannelFactory.ChannelType;

public class PaymentConfig {

	/**
	 * Online-config key for the secondary slot; PaymentManager appends "_" plus the UMENG_CHANNEL
	 * meta-data to it and derives the primary key by replacing "payment_sdk" with
	 * "payment_sms_sdk".
	 */
	public static String sdkConfigKey = "payment_sdk";

    private static void putString(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences("paymentconfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so a following read sees the new value.
        editor.commit();
    }

    private static String getString(Context ctx, String key, String defValue) {
        SharedPreferences sp = ctx.getSharedPreferences("paymentconfig", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static ChannelType getSmsSdk(Context ctx) {
        return ChannelType.fromName(getString(ctx, "payment_sms_sdk",
                ChannelDefaults.defaultChannel.toString()));
    }

    public static void setSmsSdk(Context ctx, ChannelType name) {
        putString(ctx, "payment_sms_sdk", name.toString());
    }

    public static ChannelType getSdk(Context ctx) {
        return ChannelType.fromName(getString(ctx, "payment_sdk",
        		ChannelDefaults.defaultChannel.toString()));
    }

    public static void setSdk(Context ctx, ChannelType name) {
        putString(ctx, "payment_sdk", name.toString());
    }
}
