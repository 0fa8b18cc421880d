/*
 * Four distinct int outcome codes, numbered 0 to 3.
 */
package com.zz.sdk;

public final class MSG_STATUS {
	public final static int SUCCESS = 0;
	public final static int FAILED = 1;
	public final static int CANCEL = 2;
	public final static int EXIT_SDK = 3;
}
