/*
 * Short-message purchase client. getInstance builds a new object per call, and no method keeps
 * state.
 */
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase
{
  public static SMSPurchase getInstance()
  {
    return new SMSPurchase();
  }

  public static String getReason(int code)
  {
    // Returns an empty string, never null, for every code.
    return "";
  }

  public void setAppInfo(String appId, String appKey)
  {
  }

  public void smsInit(Context context, OnSMSPurchaseListener listener)
  {
  }

  public String smsOrder(Context context, String payCode, OnSMSPurchaseListener listener)
  {
    return null;
  }
}
