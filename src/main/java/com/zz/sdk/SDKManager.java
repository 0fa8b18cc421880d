/*
 * Static setters plus an instance that offers payment views and a login check. Every body shown is
 * empty or returns a fixed value, so nothing is stored and no message reaches the Handler.
 */
package com.zz.sdk;

import android.content.Context;
import android.os.Handler;

public class SDKManager {

	public static void setProductId(String product_id){
	}
	
	public static void setProjectId(String project_id){
	}
	
	public static void setGameServerId(String game_server_id){
	}

	public static void setAppKey(String app_key){
	}

	public static SDKManager getInstance(Context context){
		// Builds a fresh object on each call and ignores the Context, so two calls never share an
		// instance.
		return new SDKManager();
	}
	
	public static void recycle(){
	}
	
	public void setConfigInfo(boolean debug, boolean isChangOrderID, boolean isForChinaMobile){
	}
	
	public void showPaymentView(Handler handler, int index, String product_code,
			String payment_describe, int total_price, boolean isopenpopupgame) {
	}
	public void showPaymentView(Handler handler, int index, String product_code,
			String payment_describe, int total_price, boolean posweistart, boolean sound, boolean isopenpopupgame) {
	}

	/*
	 * Stub: always reports not logged in.
	 */
	public boolean isLogined(){
		return false;
	}
}
