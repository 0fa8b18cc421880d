/*
 * Holds an environment name constant and a static getSignData that ignores its parameter map and
 * returns the same constant on every call.
 */
package com.android.huawei.pay.util;

import java.util.Map;

/**
 * 获取签名
 */
public class HuaweiPayUtil {
    public static String environment_live = "ENV_LIVE";

    public static String getSignData(final Map<String, String> params) {
        return "";
    }
}
