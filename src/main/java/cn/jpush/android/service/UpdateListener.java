/*
 * Subclasses BaseUpdateListener with an empty body, so every behaviour is inherited unchanged from
 * that base class.
 */
package cn.jpush.android.service;

import com.android.push.BaseUpdateListener;

public class UpdateListener extends BaseUpdateListener {

}
