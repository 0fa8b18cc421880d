/*
 * Purchase client whose factory builds a fresh object per call, and whose setup and order calls
 * keep no state.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

    public static Purchase getInstance() {
        return new Purchase();
    }

    public static String getReason(int statusCode) {
        // Returns null for every code, unlike SMSPurchase.getReason.
        return null;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
    }

    public void enableCache(boolean enable) {
    }

    public String order(Context context, String payCode, OnPurchaseListener listener) {
        return null;
    }
}
