/*
 * Subclasses BaseNotificationService with an empty body, so every behaviour is inherited unchanged
 * from that base class.
 */
package cn.jpush.android.service;

import com.android.push.BaseNotificationService;

public class NotificationService extends BaseNotificationService {

}
