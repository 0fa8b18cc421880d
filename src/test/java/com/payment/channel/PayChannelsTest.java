/*
 * Robolectric tests of how payment answers are read. answer() queues a reply in SkyPayServer, pays
 * offer 8 and names the outcome from what it left behind: more EXP means paid, no started screen
 * means nothing, and a logged cancel event means cancel. Anything else is fail, with "retry+" in
 * front when a new dialog was shown. A second test reads HuaweiPayChannel's logged parameters to
 * check how fen are written as yuan.
 */
package com.payment.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.lib.Logger;
import com.payment.ChannelFactory.ChannelType;
import com.payment.PaymentManager;
import com.payment.PaymentManager.PaymentRequest;
import com.raldato.activity.PayActivity;
import com.raldato.pay.shop.ShopItem;
import com.raldato.shoot.MenuActivity;
import com.skymobi.pay.sdk.SkyPayServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

    private MenuActivity menu;

    @Before
    public void menuWithTwoPrimaryChannels() throws Exception {
        // The channel lists are not visible from this package, so they are reached by reflection
        // and cleared in place before initChannels refills them.
        for (String name : new String[] {"primaryChannels", "secondaryChannels"}) {
            Field f = PaymentManager.class.getDeclaredField(name);
            f.setAccessible(true);
            ((List<?>) f.get(null)).clear();
        }
        // Two primary channels give a retry somewhere to move; the menu built afterwards picks the
        // active ones.
        PaymentManager.initChannels(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(ChannelType.SKYMOBI, ChannelType.UPAY)));
        SkyPayServer.getInstance().setNextAnswer(null);
        PaymentManager.releaseSdks(RuntimeEnvironment.getApplication());
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    /**
     * A paid offer 8 raises EXP; when it is unset the value reads as 0.
     */
    private long exp() {
        return PreferenceManager.getDefaultSharedPreferences(menu).getLong("EXP", 0);
    }

    /** Pays offer 8 (SMS mode) or its order through the secondary slot (3rd mode) and names what the answer led to. */
    private String answer(String answer, boolean sms) {
        // This clears the logs so the cancel search below sees only this attempt's events.
        ShadowLog.clear();
        int dialogs = ShadowDialog.getShownDialogs().size();
        long exp = exp();
        SkyPayServer.getInstance().setNextAnswer(answer);
        if (sms) {
            PayActivity.startPayment(ShopItem.ITEMS[8]);
        } else {
            // Order code 8 is not a multiple of 100, so PaymentManager routes it to the secondary
            // channel; 600 is the amount in fen.
            PaymentRequest order = new PaymentRequest();
            order.code = 8;
            order.type = 600;
            PaymentManager.pay(menu, order);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The order of checks matters: a raised EXP counts as paid even if a screen was started,
        // and the cancel event is only looked for once a screen was started.
        String retry = ShadowDialog.getShownDialogs().size() > dialogs ? "retry+" : "";
        Intent exit = shadowOf(menu).getNextStartedActivity();
        if (exp() > exp) return retry + "paid";
        if (exit == null) return retry + "nothing";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("umeng")) {
            if (item.msg.equals("event skymobi_pay_cancel")) return retry + "cancel";
        }
        return retry + "fail";
    }

    @Test
    public void skyPayAnswersAreReadAsSuccessFailureCancelOrRetry() {
        // The mapping checked here: error codes 508 and 506 read as cancel; 600, 1009 and 402 show
        // the retry dialog and then fail; the rest fail outright. An empty trailing order_desc
        // changes nothing.
        assertEquals("paid", answer(SkyPayServer.PAID, true));
        assertEquals("fail", answer("msg_code=100&pay_status=101&error_code=1", true));
        assertEquals("fail", answer("msg_code=100&pay_status=101&error_code=1&order_desc=", true));
        assertEquals("cancel", answer("msg_code=100&pay_status=101&error_code=508", true));
        assertEquals("retry+fail", answer("msg_code=100&pay_status=101&error_code=600", true));
        assertEquals("cancel", answer("msg_code=101&error_code=506", true));
        assertEquals("retry+fail", answer("msg_code=101&error_code=1009", true));
        assertEquals("fail", answer("msg_code=101&error_code=7", true));
        assertEquals("fail", answer("msg_code=101&error_code=503", false));
        assertEquals("retry+fail", answer("msg_code=101&error_code=402", false));
    }

    @Test
    public void huaweiAmountIsWrittenInYuanFromFen() {
        // The channel is made ready with the menu first, and logging is on only while the
        // parameter line is needed.
        HuaweiPayChannel channel = new HuaweiPayChannel();
        channel.isReady(menu);
        Logger.setEnabled(true);
        // Amounts are written with two decimals and zero padding: 5 fen is 0.05 and 1205 fen is
        // 12.05, not 12.5.
        assertEquals("0.00", amount(channel, 0));
        assertEquals("0.05", amount(channel, 5));
        assertEquals("0.50", amount(channel, 50));
        assertEquals("12.05", amount(channel, 1205));
        assertEquals("12.34", amount(channel, 1234));
        Logger.setEnabled(false);
    }

    private String amount(HuaweiPayChannel channel, int fen) {
        ShadowLog.clear();
        PaymentRequest order = new PaymentRequest();
        order.type = fen;
        channel.pay(menu, order, true);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // This captures the digits and dots after amount= in the logged parameter line, and
            // gives null when no such line was written.
            Matcher m = Pattern.compile("Huaweipay all parameters : .*amount=([0-9.]+)").matcher(item.msg);
            if (m.find()) return m.group(1);
        }
        return null;
    }
}
