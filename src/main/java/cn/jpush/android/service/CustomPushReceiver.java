/*
 * Subclasses BasePushReceiver without adding or overriding anything, so all behaviour comes from
 * that base class.
 */
package cn.jpush.android.service;

import com.android.push.BasePushReceiver;

public class CustomPushReceiver extends BasePushReceiver {
}
