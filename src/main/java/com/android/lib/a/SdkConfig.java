/*
 * Exposes build-time settings kept as public static fields of one configuration class, which is
 * loaded by name once when SdkConfig is initialized. Each getter looks up one field by its exact
 * name through reflection. When the class or field is missing, has the wrong type or cannot be
 * read, the getter returns false or an empty string instead. Some string getters pass the field's
 * value to LibUtil.getString as a resource name instead of returning it directly, as the class
 * comment asks for text. isDebug stands apart: it reads DEBUG from a BuildConfig class in the
 * running app's package.
 */
package com.android.lib.a;

import android.content.Context;

import com.android.lib.LibUtil;
import com.android.lib.StringUtil;

/**
 * <p>
 * 非字符数据可配置
 * 字符串数据应使用 @string 类型配置并使用LibUtil.getString(name)方法取得
 *
 * @see StringUtil
 * @see LibUtil
 */
public class SdkConfig {
    /**
     * Null when the configuration class could not be loaded. Every getter checks this first and
     * returns its default, so a missing class means all flags are false and strings are empty
     * rather than an error.
     */
    private static Class<?> configClass;

    static {
        try {
            // Resolved once during static initialization. A failure is only printed, and nothing
            // retries the lookup later in the process.
            configClass = Class.forName("com.android.lib.xyz");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否处于debug模式
     */
    public static boolean isDebug(Context context) {
        // Starts as true, but every caught failure below sets it to false, so true comes only from
        // a field that was actually read.
        boolean debug = true;
        String pkg = context.getPackageName();
        // For a package named a.b the class looked up is a.b.BuildConfig, so it is found only if a
        // class with exactly that name exists.
        String className = pkg + ".BuildConfig";
        try {
            Class<?> clazzz = Class.forName(className);
            // DEBUG is read with a null receiver, which works only for a static field. A field
            // that is not boolean ends in IllegalArgumentException, which the catch below handles.
            if (clazzz != null)
                debug = clazzz.getDeclaredField("DEBUG").getBoolean(null);
        } catch (ClassNotFoundException e) {
            debug = false;
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            debug = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            debug = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            debug = false;
            e.printStackTrace();
        }
        return debug;
    }

    /**
     * 日志标签(LOG_TAG)
     */
    public static String getLogTag() {
        // getField sees only public fields, including inherited ones. A missing field or a
        // non-String value (ClassCastException) lands in the catch and yields an empty string. A
        // field that exists but holds null is returned as null.
        if (configClass != null) {
            try {
                return (String) configClass.getField("LOG_TAG").get(
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 是否支持skymobi支付(PAYMENT_SKYMOBI_SUPPORT)
     */
    public static boolean isPaymentSkymobiSupported() {
        // Every feature flag below follows this pattern: the named public static field must be a
        // boolean. Anything else, including a missing field, is printed and reported as false.
        if (configClass != null) {
            try {
                return configClass.getField(
                        "PAYMENT_SKYMOBI_SUPPORT").getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否支持upay支付(PAYMENT_UPAY_SUPPORT)
     */
    public static boolean isPaymentUpaySupported() {
        if (configClass != null) {
            try {
                return configClass.getField("PAYMENT_UPAY_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否支持raypay支付(PAYMENT_RAYPAY_SUPPORT)
     */
    public static boolean isPaymentRaypaySupported() {
        if (configClass != null) {
            try {
                return configClass.getField("PAYMENT_RAYPAY_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same reflective boolean read as the flags around it, for its own support field, and false
     * whenever that field cannot be read.
     */
    public static boolean isPaymentHuaweiSupported() {
        if (configClass != null) {
            try {
                return configClass.getField("PAYMENT_HUAWEI_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否支持zzsdk支付(PAYMENT_ZZSDK_SUPPORT)
     */
    public static boolean isPaymentZzsdkSupported() {
        if (configClass != null) {
            try {
                return configClass.getField("PAYMENT_ZZSDK_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否支持移动官方支付（MM SDK）(PAYMENT_MM_SUPPORT)
     */
    public static boolean isPaymentMmSupported() {
        if (configClass != null) {
            try {
                return configClass.getField("PAYMENT_MM_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否支持移动官方一键支付（短代）(PAYMENT_MMSMS_SUPPORT)
     */
    public static boolean isPaymentMmsmsSupported() {
        if (configClass != null) {
            try {
                return configClass.getField("PAYMENT_MMSMS_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否支持有人玩游戏平台支付(PAYMENT_UUCUN_SUPPORT)
     */
    public static boolean isPaymentUucunSupported() {
        if (configClass != null) {
            try {
                return configClass.getField("PAYMENT_UUCUN_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否使用skymobi自定义UI(IS_SKYMOBI_CUSTOM_UI)
     */
    public static boolean isSkymobiCustomUi() {
        // The custom UI flags are read the same way, so false can mean an absent or unreadable
        // field as well as a configured false.
        if (configClass != null) {
            try {
                return configClass.getField(
                        "IS_SKYMOBI_CUSTOM_UI").getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否使用upay自定义UI(IS_UPAY_CUSTOM_UI)
     */
    public static boolean isUpayCustomUi() {
        if (configClass != null) {
            try {
                return configClass.getField(
                        "IS_UPAY_CUSTOM_UI").getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * skymobi商户ID(SKYMOBI_MERCHANT_ID)
     */
    public static String getSkymobiMerchantId() {
        // Starts empty, so a failed lookup leaves a blank value, which the return line passes
        // through instead of resolving it.
        String str = "";
        if (configClass != null) {
            try {
                str = (String) configClass.getField(
                        "SKYMOBI_MERCHANT_ID").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-blank field value is treated as the name of a string resource. For example, a
        // field holding merchant_id returns whatever LibUtil.getString gives for merchant_id, not
        // the literal merchant_id.
        return !StringUtil.isBlank(str) ? LibUtil.getString(str) : str;
    }

    /**
     * skymobi商户pwd(SKYMOBI_MERCHANT_PWD)
     */
    public static String getSkymobiMerchantPwd() {
        String str = "";
        if (configClass != null) {
            try {
                str = (String) configClass.getField(
                        "SKYMOBI_MERCHANT_PWD").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return !StringUtil.isBlank(str) ? LibUtil.getString(str) : str;
    }

    /**
     * skymobi应用appId(SKYMOBI_APPID)
     */
    public static String getSkymobiAppId() {
        // The ID and type getters from here return the field's text as it is, without the
        // LibUtil.getString step, so these fields must hold the final value.
        if (configClass != null) {
            try {
                return (String) configClass.getField("SKYMOBI_APPID").get(
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * skymobi系统SystemId(SKYMOBI_SYSTEMID)
     */
    public static String getSkymobiSystemId() {
        if (configClass != null) {
            try {
                return (String) configClass.getField(
                        "SKYMOBI_SYSTEMID").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * skymobi系统GameType(SKYMOBI_GAMETYPE)
     */
    public static String getSkymobiGameType() {
        if (configClass != null) {
            try {
                return (String) configClass.getField(
                        "SKYMOBI_GAMETYPE").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * skymobi系统PayType(SKYMOBI_PAYTYPE)
     */
    public static String getSkymobiPayType() {
        if (configClass != null) {
            try {
                return (String) configClass.getField(
                        "SKYMOBI_PAYTYPE").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 移动短代appId(MMBILLING_APPID)
     */
    public static String getMmbillingAppId() {
        if (configClass != null) {
            try {
                return (String) configClass.getField(
                        "MMBILLING_APPID").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 移动短代appkey(MMBILLING_APPKEY)
     */
    public static String getMmbillingAppKey() {
        // The key getters resolve through LibUtil.getString like the merchant values. An app ID
        // therefore comes straight from its field, while its key comes from the resource named by
        // the field.
        String str = "";
        if (configClass != null) {
            try {
                str = (String) configClass.getField(
                        "MMBILLING_APPKEY").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return !StringUtil.isBlank(str) ? LibUtil.getString(str) : str;
    }

    /**
     * 有人玩key(UUCUN_APPKEY)
     */
    public static String getUucunAppKey() {
        String str = "";
        if (configClass != null) {
            try {
                str = (String) configClass.getField(
                        "UUCUN_APPKEY").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return !StringUtil.isBlank(str) ? LibUtil.getString(str) : str;
    }

    /**
     * 有人玩key(UUCUN_SECRETKEY)
     */
    public static String getUucunSecretKey() {
        String str = "";
        if (configClass != null) {
            try {
                str = (String) configClass.getField(
                        "UUCUN_SECRETKEY").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return !StringUtil.isBlank(str) ? LibUtil.getString(str) : str;
    }

    /**
     * 华为RSA私钥
     */
    public static String getHuaweipayRsaPrivate() {
        // Both key strings of this pair are returned literally from their fields, not resolved as
        // resource names. An empty string means the field could not be read.
        if (configClass != null) {
            try {
                return (String) configClass.getField("HUAWEIPAY_RSA_PRIVATE").get(
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 华为RSA公钥
     */
    public static String getHuaweipayRsaPublic() {
        if (configClass != null) {
            try {
                return (String) configClass.getField("HUAWEIPAY_RSA_PUBLIC").get(
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Read like the other flags, and false when no configuration class was loaded.
     */
    public static boolean isUmengGameSdkSupported() {
        if (configClass != null) {
            try {
                return configClass.getField("UMENG_GAME_SDK_SUPPORT")
                        .getBoolean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
