/*
 * Callbacks that report init and billing results as int codes, with map key constants declared
 * beside them.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	public static final String LEFTDAY = "LeftDay";
	public static final String ORDERID = "OrderId";
	public static final String ORDERTYPE = "OrderType";
	public static final String PAYCODE = "Paycode";
	public static final String TRADEID = "TradeID";

	/**
	 * The map is a raw HashMap, so any value read from it comes back as Object and needs a cast.
	 */
	void onBillingFinish(int statusCode, HashMap hashMap);

	void onInitFinish(int statusCode);
}
