/*
 * Subclasses BaseMessageService with an empty body, so every behaviour is inherited unchanged from
 * that base class.
 */
package cn.jpush.android.service;

import com.android.push.BaseMessageService;

public class MessageProcessService extends BaseMessageService {
}
