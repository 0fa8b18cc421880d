/*
 * Returns resource IDs for an alert dialog layout and its title, confirm and cancel views, each
 * looked up by name through ResourceUtil for the given context.
 */
package com.payment.resource;

import android.content.Context;

import com.android.lib.util.res.ResourceUtil;

public class AlertDialogResources {

	public static final class AlertDialogLayouts{
		/**
		 * The lookup runs on each call with the given context.
		 */
		public static int getAlertDialogLayoutId(Context context){
			return ResourceUtil.getInstance(context).getLayoutId("alert_dialog");
		}
	}
	
	public static final class AlertDialogStrings{
		public static int getTitleId(Context context){
			return ResourceUtil.getInstance(context).getId("alert_dialog_title");
		}
		public static int getConfirmButtonId(Context context){
			return ResourceUtil.getInstance(context).getId("alert_dialog_comfirm_btn");
		}
		
		public static int getCancelButtonId(Context context){
			return ResourceUtil.getInstance(context).getId("alert_dialog_cancel_btn");
		}
		
	}
}
