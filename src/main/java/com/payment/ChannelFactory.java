/*
 * Maps a channel name or enum value to a new PayChannel object. fromName turns a string into a
 * ChannelType by comparing it, ignoring case, with each constant's name. createChannel then builds
 * the channel class matching that type and attaches the caller's callback to it. Callers must
 * handle a null channel, which comes back for UNKNOWN, for TELECOM and so for any name fromName
 * cannot match.
 */
package com.payment;

import com.payment.channel.CooguoPayChannel;
import com.payment.channel.EyumobPayChannel;
import com.payment.channel.HuaweiPayChannel;
import com.payment.channel.MmPayChannel;
import com.payment.channel.MopoPayChannel;
import com.payment.channel.RayPayChannel;
import com.payment.channel.SkyPayChannel;
import com.payment.channel.SmsPayChannel;
import com.payment.channel.UnicomPayChannel;
import com.payment.channel.UnipayPayChannel;
import com.payment.channel.UpaySmsPayChannel;
import com.payment.channel.UucunPayChannel;
import com.payment.channel.UucunUiPayChannel;
import com.payment.channel.WiipayPayChannel;
import com.payment.channel.ZzSdkPayChannel;

public class ChannelFactory {

    public enum ChannelType {
        UNKNOWN,
        EYUMOB,
        MOPO,
        COOGUO,
        WIIPAY,
        MM,
        MMSMS,
        UPAY,
        RAYPAY,
        HUAWEIPAY,
        ZZSDK,
        SKYMOBI,
        UUCUN,
        UNICOM,
        UUCUN_UI,
        UNIPAY,
        TELECOM;
        /**
         * Tests the name against the constants one at a time, ignoring case, so "upay" and "UPay"
         * both give UPAY. A name matching none gives UNKNOWN, and a null name throws
         * NullPointerException at the first equalsIgnoreCase call.
         */
        public static ChannelType fromName(String name) {
        	// UNKNOWN is kept when no branch matches, including for the text "unknown" itself,
        	// which has no branch of its own.
        	ChannelType ret = UNKNOWN;
            if (name.equalsIgnoreCase(EYUMOB.toString())) {
                ret = EYUMOB;
            } else if (name.equalsIgnoreCase(MOPO.toString())) {
                ret = MOPO;
            } else if (name.equalsIgnoreCase(COOGUO.toString())) {
                ret = COOGUO;
            } else if (name.equalsIgnoreCase(WIIPAY.toString())) {
                ret = WIIPAY;
            } else if (name.equalsIgnoreCase(MM.toString())) {
                ret = MM;
            } else if (name.equalsIgnoreCase(MMSMS.toString())) {
                ret = MMSMS;
            } else if (name.equalsIgnoreCase(UPAY.toString())) {
                ret = UPAY;
            } else if (name.equalsIgnoreCase(RAYPAY.toString())) {
                ret = RAYPAY;
            } else if(name.equalsIgnoreCase(HUAWEIPAY.toString())) {
                ret = HUAWEIPAY;
            } else if(name.equalsIgnoreCase(ZZSDK.toString())) {
                ret = ZZSDK;
            } else if(name.equalsIgnoreCase(SKYMOBI.toString())) {
                ret = SKYMOBI;
            } else if(name.equalsIgnoreCase(UUCUN.toString())) {
                ret = UUCUN;
            } else if(name.equalsIgnoreCase(UUCUN_UI.toString())) {
                ret = UUCUN_UI;
            } else if(name.equalsIgnoreCase(UNICOM.toString())) {
                ret = UNICOM;
            } else if(name.equalsIgnoreCase(UNIPAY.toString())) {
                ret = UNIPAY;
            } else if(name.equalsIgnoreCase(TELECOM.toString())) {
                ret = TELECOM;
            }
            return ret;
        }
    }

    /**
     * Creates a fresh channel object on every call, so no instance is shared between calls.
     */
    static PayChannel createChannel(ChannelType type, PayChannel.PayCallback listener) {
        // Stays null only for UNKNOWN and TELECOM, the two cases that build nothing.
        PayChannel channel = null;
        // A null type throws NullPointerException here, because a switch on an enum dereferences
        // its value.
        switch (type) {
            case UNKNOWN:
                break;
            case EYUMOB:
                channel = new EyumobPayChannel();
                break;
            case MOPO:
                channel = new MopoPayChannel();
                break;
            case COOGUO:
                channel = new CooguoPayChannel();
                break;
            case WIIPAY:
                channel = new WiipayPayChannel();
                break;
            case MM:
                channel = new MmPayChannel();
                break;
            case MMSMS:
                // MMSMS is served by SmsPayChannel, not by MmPayChannel, which MM uses.
                channel = new SmsPayChannel();
                break;
            case UPAY:
                // UPAY, the value both ChannelDefaults fields start with, is served by
                // UpaySmsPayChannel.
                channel = new UpaySmsPayChannel();
                break;
            case RAYPAY:
                channel = new RayPayChannel();
                break;
            case HUAWEIPAY:
                channel = new HuaweiPayChannel();
                break;
            case ZZSDK:
                channel = new ZzSdkPayChannel();
                break;
            case SKYMOBI:
            	channel = new SkyPayChannel();
            	break;
            case UUCUN:
                channel = new UucunPayChannel();
                break;
            case UUCUN_UI:
                channel = new UucunUiPayChannel();
                break;
            case UNICOM:
                channel = new UnicomPayChannel();
                break;
            case UNIPAY:
                channel = new UnipayPayChannel();
                break;
            // No channel class exists for TELECOM, so it falls through with channel still
            // null.
            case TELECOM:
                break;
        }

        // Without this check, UNKNOWN and TELECOM would throw on setListener. Those callers
        // instead get null back, with no listener attached to anything.
        if (channel != null) {
            channel.setListener(listener);
        }
        return channel;
    }
}
