/*
 * Holds two package-visible channel type settings, both initialized to UPAY.
 */
package com.payment;

public class ChannelDefaults {
    static ChannelFactory.ChannelType defaultChannel = ChannelFactory.ChannelType.UPAY;
    static ChannelFactory.ChannelType fallbackChannel = ChannelFactory.ChannelType.UPAY;
}
