/*
 * Three distinct int message kinds, numbered 0 to 2.
 */
package com.zz.sdk;

public final class MSG_TYPE {
	public final static int LOGIN = 0;
	public final static int PAYMENT = 1;
	public final static int ORDER = 2;
}
