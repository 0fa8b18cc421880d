/*
 * Robolectric tests of PaymentManager and its helpers. They cover how the channel lists and the
 * active primary and secondary channels are chosen at start-up and from online parameters, and how
 * a failed payment retries on the next channel. They also check that every channel type can pay,
 * and how names, keys and order codes are mapped. The channel lists, the config key and
 * SkyPayServer's queued answer are static and outlive a test, so the @Before method resets them.
 * Billing calls are counted from SkyPayServer's "skypay" log lines, and outcomes from the
 * activities the menu starts.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.payment.ChannelFactory.ChannelType;
import com.payment.PaymentManager.PaymentRequest;
import com.raldato.activity.PayActivity;
import com.raldato.pay.shop.ShopItem;
import com.raldato.shoot.ExitActivity;
import com.raldato.shoot.MenuActivity;
import com.raldato.shoot.R;
import com.skymobi.pay.sdk.SkyPayServer;
import com.umeng.UmengImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This puts the shared state back: empty lists, and the base key "payment_sdk", which menu
     * start-up extends to "payment_sdk_official". No answer stays queued, and the SDKs are
     * released so that menu start-up runs startUp again.
     */
    @Before
    public void knownPaymentState() {
        PaymentManager.primaryChannels.clear();
        PaymentManager.secondaryChannels.clear();
        PaymentConfig.sdkConfigKey = "payment_sdk";
        SkyPayServer.getInstance().setNextAnswer(null);
        PaymentManager.releaseSdks(app);
    }

    /**
     * setup() takes the menu through create, start and resume. That start-up is what picks the
     * active channels and starts the SDK in the tests below.
     */
    private static MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * This runs what has been posted to the main looper, such as the retry dialog, before the
     * asserts look for it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This replaces only the contents of both lists. The active primaryChannel and
     * secondaryChannel stay as they were until a switch happens.
     */
    private static void channels(List<ChannelType> primary, List<ChannelType> secondary) {
        PaymentManager.primaryChannels.clear();
        PaymentManager.primaryChannels.addAll(primary);
        PaymentManager.secondaryChannels.clear();
        PaymentManager.secondaryChannels.addAll(secondary);
    }

    /** How often the billing stand-in logged a call of that name ("pay", "startUp"). */
    private static int skyCalls(String call) {
        // The trailing space in the prefix keeps "pay" from also counting a message that merely
        // begins with those letters, such as "payResult ...".
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("skypay")) {
            if (item.msg.startsWith(call + " ")) n++;
        }
        return n;
    }

    @Test
    public void channelSetupFollowsSdkConfigAndTheDefaultsGivenToInit() {
        // Running the Application's onCreate fills both lists; here each holds SKYMOBI alone.
        app.onCreate();
        assertEquals(Arrays.asList(ChannelType.SKYMOBI), PaymentManager.primaryChannels);
        assertEquals(Arrays.asList(ChannelType.SKYMOBI), PaymentManager.secondaryChannels);

        // Menu start-up then picks the active pair and stores both names in "paymentconfig". It
        // also starts the SDK once and adds the "_official" suffix to the config key.
        menu();
        assertEquals(ChannelType.SKYMOBI, PaymentManager.primaryChannel);
        assertEquals(ChannelType.SKYMOBI, PaymentManager.secondaryChannel);
        SharedPreferences stored = app.getSharedPreferences("paymentconfig", Context.MODE_PRIVATE);
        assertEquals("SKYMOBI", stored.getString("payment_sms_sdk", null));
        assertEquals("SKYMOBI", stored.getString("payment_sdk", null));
        assertEquals(1, skyCalls("startUp"));
        assertEquals("payment_sdk_official", PaymentConfig.sdkConfigKey);

        // A payment must leave the key as it is, without adding the suffix a second time.
        PayActivity.startPayment(ShopItem.ITEMS[2]);
        assertEquals("payment_sdk_official", PaymentConfig.sdkConfigKey);
    }

    /** Online parameters as the analytics server would hand them out. */
    @Implements(UmengImpl.OnlineConfig.class)
    public static class OnlineParameters {
        /**
         * Keys not put here return the caller's default, as if the server had no such parameter.
         */
        static final Map<String, String> values = new HashMap<>();

        @Implementation
        protected static String getConfig(Context ctx, String key, String defaultValue) {
            return values.getOrDefault(key, defaultValue);
        }
    }

    @Test
    @Config(shadows = OnlineParameters.class)
    public void eachSlotTakesItsOwnChannelSpecificOnlineParameter() {
        // Each slot reads its own suffixed key: the SMS key sets the primary channel and the plain
        // SDK key sets the secondary, so the two can differ.
        OnlineParameters.values.put("payment_sms_sdk_official", "UPAY");
        OnlineParameters.values.put("payment_sdk_official", "SKYMOBI");
        menu();
        assertEquals(ChannelType.UPAY, PaymentManager.primaryChannel);
        assertEquals(ChannelType.SKYMOBI, PaymentManager.secondaryChannel);
    }

    @Test
    public void retryDialogConfirmWrapsToTheNextChannelAndPaysAgainCancelOnlyDismisses() {
        MenuActivity menu = menu();
        // The lists become [UPAY, SKYMOBI] and [SKYMOBI], while the active primary is still
        // SKYMOBI from start-up, so the first payment goes through SKYMOBI.
        channels(Arrays.asList(ChannelType.UPAY, ChannelType.SKYMOBI), Arrays.asList(ChannelType.SKYMOBI));
        PayActivity.startPayment(ShopItem.ITEMS[8]);
        idle();
        // This discards the screen started by the first payment's outcome, so the later check sees
        // only the retry's.
        shadowOf(menu).getNextStartedActivity();

        PaymentManager.showRetryDialog(true, true);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("支付失败，是否重试？", ((TextView) dialog.findViewById(R.id.alert_dialog_title)).getText().toString());
        // Cancel only closes the dialog: the primary stays SKYMOBI and no second pay call is
        // logged.
        dialog.findViewById(R.id.alert_dialog_cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ChannelType.SKYMOBI, PaymentManager.primaryChannel);
        assertEquals(1, skyCalls("pay"));

        PaymentManager.showRetryDialog(true, true);
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // Confirm moves from SKYMOBI, last in the list, around to UPAY at its head and pays again.
        // That payment ends at ExitActivity once the looper runs.
        dialog.findViewById(R.id.alert_dialog_comfirm_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ChannelType.UPAY, PaymentManager.primaryChannel);
        assertEquals(2, skyCalls("pay"));
        idle();
        Intent exit = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
    }

    @Test
    public void retryWithoutDialogSwitchesAtOnceAndOneChannelDoesNothing() {
        MenuActivity menu = menu();
        channels(Arrays.asList(ChannelType.SKYMOBI, ChannelType.UPAY), Arrays.asList(ChannelType.SKYMOBI));
        PayActivity.startPayment(ShopItem.ITEMS[8]);
        idle();
        int dialogs = ShadowDialog.getShownDialogs().size();

        // Without the dialog, the switch from SKYMOBI to UPAY and the second pay call happen at
        // once, and no new dialog is shown.
        PaymentManager.showRetryDialog(true, false);
        idle();
        assertEquals(ChannelType.UPAY, PaymentManager.primaryChannel);
        assertEquals(2, skyCalls("pay"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With a single primary channel there is nowhere to move, so neither form shows a dialog,
        // switches or pays.
        channels(Arrays.asList(ChannelType.UPAY), Arrays.asList(ChannelType.SKYMOBI));
        PaymentManager.showRetryDialog(true, true);
        PaymentManager.showRetryDialog(true, false);
        idle();
        assertEquals(ChannelType.UPAY, PaymentManager.primaryChannel);
        assertEquals(2, skyCalls("pay"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void everyChannelTypeCanBeMadeReadyAndAskedToPay() {
        MenuActivity menu = menu();
        for (ChannelType type : ChannelType.values()) {
            // UNKNOWN and TELECOM are skipped because createChannel gives null for them.
            if (type == ChannelType.UNKNOWN || type == ChannelType.TELECOM) continue;
            // Setting a type as the fallback makes it the primary for the next payment, as the
            // assert below checks.
            PaymentManager.setFallbackChannel(type);
            PayActivity.startPayment(ShopItem.ITEMS[8]);
            idle();
            assertEquals(type, PaymentManager.primaryChannel);
            Intent exit = shadowOf(menu).getNextStartedActivity();
            // Only HUAWEIPAY and SKYMOBI end with a started screen here, and every other type
            // starts none. The type's name labels whichever case fails.
            assertEquals(type.toString(), type == ChannelType.HUAWEIPAY || type == ChannelType.SKYMOBI, exit != null);
        }
    }

    @Test
    public void fromNameIgnoresCaseAndGivesUnknownForOtherNames() {
        // Matching ignores case, and any name outside the enum maps to UNKNOWN.
        assertEquals(ChannelType.SKYMOBI, ChannelType.fromName("skyMobi"));
        assertEquals(ChannelType.MMSMS, ChannelType.fromName("mmsms"));
        assertEquals(ChannelType.UUCUN_UI, ChannelType.fromName("Uucun_Ui"));
        assertEquals(ChannelType.UNKNOWN, ChannelType.fromName("paypal"));
    }

    @Test
    public void createChannelGivesNullForUnknownAndTelecom() {
        assertNull(ChannelFactory.createChannel(ChannelType.UNKNOWN, null));
        assertNull(ChannelFactory.createChannel(ChannelType.TELECOM, null));
    }

    @Test
    public void switchToNextChannelWrapsAndIgnoresAnAbsentChannel() {
        // From RAYPAY the next is UUCUN, and from UUCUN, the last, it wraps to UPAY. SKYMOBI is
        // not in the list, so the fallback keeps UPAY; the MM set first is overwritten by the
        // first switch.
        ArrayList<ChannelType> list = new ArrayList<>(Arrays.asList(ChannelType.UPAY, ChannelType.RAYPAY, ChannelType.UUCUN));
        PaymentManager.setFallbackChannel(ChannelType.MM);
        PaymentManager.switchToNextChannel(list, ChannelType.RAYPAY);
        assertEquals(ChannelType.UUCUN, ChannelDefaults.fallbackChannel);
        PaymentManager.switchToNextChannel(list, ChannelType.UUCUN);
        assertEquals(ChannelType.UPAY, ChannelDefaults.fallbackChannel);
        PaymentManager.switchToNextChannel(list, ChannelType.SKYMOBI);
        assertEquals(ChannelType.UPAY, ChannelDefaults.fallbackChannel);
    }

    @Test
    public void paymentConfigStoresNamesUnderFixedKeysAndDefaultsToTheDefaultChannel() {
        // Robolectric gives each test a fresh application, so nothing is stored yet and both
        // getters return the default MM. After the setters, the enum names sit under the two fixed
        // keys and are read back.
        PaymentManager.setDefaultChannel(ChannelType.MM);
        assertEquals(ChannelType.MM, PaymentConfig.getSmsSdk(app));
        assertEquals(ChannelType.MM, PaymentConfig.getSdk(app));
        PaymentConfig.setSmsSdk(app, ChannelType.UPAY);
        PaymentConfig.setSdk(app, ChannelType.HUAWEIPAY);
        SharedPreferences stored = app.getSharedPreferences("paymentconfig", Context.MODE_PRIVATE);
        assertEquals("UPAY", stored.getString("payment_sms_sdk", null));
        assertEquals("HUAWEIPAY", stored.getString("payment_sdk", null));
        assertEquals(ChannelType.UPAY, PaymentConfig.getSmsSdk(app));
        assertEquals(ChannelType.HUAWEIPAY, PaymentConfig.getSdk(app));
    }

    @Test
    public void payRoutesOrderCodes0And100To800ToThePrimaryChannel() {
        MenuActivity menu = menu();
        PaymentManager.setDefaultChannel(ChannelType.UPAY);
        // 0 and the multiples of 100 up to 800 go to the primary channel and log one more pay
        // call. 8, 150 (not a multiple) and 900 (above 800) log none.
        int[] primary = {0, 100, 200, 300, 400, 500, 600, 700, 800};
        int[] secondary = {8, 150, 900};
        for (int code : primary) {
            int before = skyCalls("pay");
            PaymentManager.pay(menu, request(code));
            assertEquals("code " + code, before + 1, skyCalls("pay"));
        }
        for (int code : secondary) {
            int before = skyCalls("pay");
            PaymentManager.pay(menu, request(code));
            assertEquals("code " + code, before, skyCalls("pay"));
        }
    }

    private static PaymentRequest request(int code) {
        // type carries the amount in fen, so 200 is 2.00 yuan. Together with title "2", the
        // request matches offer 2's price and pay code.
        PaymentRequest request = new PaymentRequest();
        request.code = code;
        request.type = 200;
        request.title = "2";
        return request;
    }
}
