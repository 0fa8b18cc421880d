/*
 * Two static helpers that ignore all their arguments: sign returns a constant string, and doCheck
 * returns false for any content, signature and key.
 */
package com.android.huawei.pay.util;

public class Rsa {
    public static String sign(String content, String privateKey) {
        return "";
    }

    public static boolean doCheck(String content, String sign, String publicKey) {
        return false;
    }
}
