/*
 * Holds the game's fixed settings and payment switches, which the static block derives from
 * VersionConfig.version when the class is first loaded. The block first chooses the default SMS
 * and third-party channel types: UUCUN, UPAY or MMSMS for the three versions it tests, and SKYMOBI
 * for any other. It then turns on the one PAYMENT_*_SUPPORT flag that matches the SMS default.
 * Exactly one of the SKYMOBI, UPAY, UUCUN and MMSMS flags ends up true, and the HUAWEI, RAYPAY,
 * ZZSDK and MM flags stay false.
 */
package com.android.lib;

import com.raldato.shoot.VersionConfig;
import com.payment.ChannelFactory;

public class xyz {
    // 日志Tag
    public static final String LOG_TAG = "shoot";
    public static final boolean IS_SKYMOBI_CUSTOM_UI = true;// 是否使用自定义UI
    public static final boolean UMENG_GAME_SDK_SUPPORT = true;// 是否友盟游戏分析

    // 以下是Mogo相关设置
    public static final String MOGO_APPID = "YOUR_MOGO_APPID";
    public static final int MOGO_OFFER_COUNT = 5;


    /************************* Skymobi计费SDK设置 ************************************/
    public static final String SKYMOBI_APPID = "YOUR_SKYMOBI_APPID";// 应用唯一标识
    public static final String SKYMOBI_SYSTEMID = "YOUR_SKYMOBI_SYSTEMID";// SYSTEMID
    public static final String SKYMOBI_MERCHANT_ID = "YOUR_SKYMOBI_MERCHANT_ID";// 商户编号
    public static final String SKYMOBI_MERCHANT_PWD = "YOUR_SKYMOBI_MERCHANT_PWD";// 商户秘钥
    public static final String SKYMOBI_GAMETYPE = "0";// 游戏计费方式
    public static final String SKYMOBI_PAYTYPE = "1";// 计费类型

    /**
     * These are not final, so the static block can switch them on; each starts false.
     */
    public static boolean PAYMENT_SKYMOBI_SUPPORT = false;// Skymobi计费
    public static boolean PAYMENT_UPAY_SUPPORT = false;
    public static boolean PAYMENT_HUAWEI_SUPPORT = false;// 华为支付
    public static boolean PAYMENT_RAYPAY_SUPPORT = false;
    public static boolean PAYMENT_ZZSDK_SUPPORT = false;
    public static boolean PAYMENT_MM_SUPPORT = false;// MM适配代码。
    public static boolean PAYMENT_MMSMS_SUPPORT = false;// MM适配代码。
    public static boolean PAYMENT_UUCUN_SUPPORT = false;// UUcun计费
    public static ChannelFactory.ChannelType DEFAULT_SMS_PAYMENT_SDK =  ChannelFactory.ChannelType.SKYMOBI;
    public static ChannelFactory.ChannelType DEFAULT_THIRD_PAYMENT_SDK =  ChannelFactory.ChannelType.SKYMOBI;

    static {
        // Java runs static field initializers and static blocks in textual order, so these
        // assignments come after the declarations above and are the values that last.
        if(VersionConfig.version == VersionConfig.Version.VER_UUCUN){
            DEFAULT_SMS_PAYMENT_SDK = ChannelFactory.ChannelType.UUCUN;
            DEFAULT_THIRD_PAYMENT_SDK = ChannelFactory.ChannelType.UUCUN;
        }else if(VersionConfig.version == VersionConfig.Version.VER_UPAY_CHANNEL){
            DEFAULT_SMS_PAYMENT_SDK = ChannelFactory.ChannelType.UPAY;
            DEFAULT_THIRD_PAYMENT_SDK = ChannelFactory.ChannelType.UPAY;
        }else if(VersionConfig.version == VersionConfig.Version.VER_MMBILLING_GZJUNBO){
            DEFAULT_SMS_PAYMENT_SDK = ChannelFactory.ChannelType.MMSMS;
            DEFAULT_THIRD_PAYMENT_SDK = ChannelFactory.ChannelType.MMSMS;
        }

        // Only the SMS default is checked: with VER_UPAY_CHANNEL both defaults become UPAY, and
        // PAYMENT_UPAY_SUPPORT alone turns true.
        if(DEFAULT_SMS_PAYMENT_SDK == ChannelFactory.ChannelType.SKYMOBI){
            PAYMENT_SKYMOBI_SUPPORT = true;
        }else if(DEFAULT_SMS_PAYMENT_SDK == ChannelFactory.ChannelType.UPAY){
            PAYMENT_UPAY_SUPPORT = true;
        }else if(DEFAULT_SMS_PAYMENT_SDK == ChannelFactory.ChannelType.UUCUN){
            PAYMENT_UUCUN_SUPPORT = true;
        }else if(DEFAULT_SMS_PAYMENT_SDK == ChannelFactory.ChannelType.MMSMS){
            PAYMENT_MMSMS_SUPPORT = true;
        }
    }

}
