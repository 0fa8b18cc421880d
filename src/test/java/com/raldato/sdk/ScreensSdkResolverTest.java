/*
 * Checks that SdkResolver returns ChannelType.SKYMOBI for both the SMS payment SDK and the
 * third-party payment SDK.
 */
package com.raldato.sdk;

import static org.junit.Assert.assertEquals;

import com.payment.ChannelFactory.ChannelType;

import org.junit.Test;

public class ScreensSdkResolverTest {

    @Test
    public void bothPaymentSdksAreSkymobi() {
        assertEquals(ChannelType.SKYMOBI, SdkResolver.getSmsSdk());
        assertEquals(ChannelType.SKYMOBI, SdkResolver.getThirdPartySdk());
    }
}
