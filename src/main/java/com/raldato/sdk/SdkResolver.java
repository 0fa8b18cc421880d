/*
 * Reads the build's default SMS and third-party payment SDK types by reflection from a class
 * looked up by name, so this code compiles and runs whether or not that class is present. Both
 * getters return UNKNOWN when the class or the field cannot be read.
 */
package com.raldato.sdk;

import com.payment.ChannelFactory.ChannelType;

public class SdkResolver {

    // looked up by name; stays null when the class is not in the build
    private static Class<?> sdkClass;

    static {
        try {
            sdkClass = Class.forName("com.android.lib.xyz");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static ChannelType getSmsSdk() {
        ChannelType sdkType = ChannelType.UNKNOWN;
        if (sdkClass != null) {
            try {
                // get(null) reads a static field. A missing field, a non-static field or a value
                // that is not a ChannelType throws an exception, which is caught, so UNKNOWN is
                // returned.
                sdkType = (ChannelType) sdkClass.getField("DEFAULT_SMS_PAYMENT_SDK").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sdkType;
    }

    public static ChannelType getThirdPartySdk() {
        ChannelType sdkType = ChannelType.UNKNOWN;
        if (sdkClass != null) {
            try {
                sdkType = (ChannelType) sdkClass.getField("DEFAULT_THIRD_PAYMENT_SDK").get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sdkType;
    }
}
