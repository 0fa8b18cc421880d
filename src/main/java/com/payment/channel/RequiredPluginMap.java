/*
 * Map of plugin names, filled once by the constructor.
 */
package com.payment.channel;

import java.util.HashMap;

class RequiredPluginMap extends HashMap<String, String> {
	
	RequiredPluginMap(){
		put("hwIDOpenSDK", "");
		put("HiAnalytics", "");
		put("", "");
	}
}
