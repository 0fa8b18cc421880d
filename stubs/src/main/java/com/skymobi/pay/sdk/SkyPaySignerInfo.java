/*
 * Stand-in for the SkyPay SDK's order signer data: holds the fields SkyPayServer joins.
 */
package com.skymobi.pay.sdk;

public class SkyPaySignerInfo {
    String merchantPasswd;
    String merchantId;
    String appId;
    String appName;
    String appVersion;
    String payType;
    String price;
    String orderId;

    public void setMerchantPasswd(String merchantPasswd) {
        this.merchantPasswd = merchantPasswd;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
