/*
 * Stand-in for the Huawei plugin framework's update notifier.
 */
package com.huawei.deviceCloud.microKernel.manager.update;

public interface IUpdateNotifier {
}
