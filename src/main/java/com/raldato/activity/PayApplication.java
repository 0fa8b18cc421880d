/*
 * Builds, once at application start, the list of payment channel types that the SDK config marks
 * as supported, and hands it to the payment manager. The flags are checked in a fixed order, so
 * the list keeps that order. If no flag is set, an empty list is still passed.
 */
package com.raldato.activity;

import android.app.Application;

import com.android.lib.a.SdkConfig;
import com.payment.ChannelFactory.ChannelType;
import com.payment.PaymentManager;

import java.util.ArrayList;

public class PayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayList<ChannelType> supportPaymentList = new ArrayList<ChannelType>();
        if (SdkConfig.isPaymentSkymobiSupported()) {
            supportPaymentList.add(ChannelType.SKYMOBI);
        }
        if (SdkConfig.isPaymentUpaySupported()) {
            supportPaymentList.add(ChannelType.UPAY);
        }
        if (SdkConfig.isPaymentRaypaySupported()) {
            supportPaymentList.add(ChannelType.RAYPAY);
        }
        if (SdkConfig.isPaymentHuaweiSupported()) {
            supportPaymentList.add(ChannelType.HUAWEIPAY);
        }
        if (SdkConfig.isPaymentZzsdkSupported()) {
            supportPaymentList.add(ChannelType.ZZSDK);
        }
        if (SdkConfig.isPaymentMmSupported()) {
            supportPaymentList.add(ChannelType.MM);
        }
        if (SdkConfig.isPaymentMmsmsSupported()) {
            supportPaymentList.add(ChannelType.MMSMS);
        }
        if (SdkConfig.isPaymentUucunSupported()) {
            supportPaymentList.add(ChannelType.UUCUN);
        }
        // Application.onCreate runs before any activity of the app is created, so the channels are
        // set before PayActivity starts the payment manager.
        PaymentManager.initChannels(this, supportPaymentList);
    }
}
