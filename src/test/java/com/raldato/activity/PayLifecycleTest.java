/*
 * One Robolectric test checks that a payment started from MenuActivity is settled through the
 * menu's activity result. Result code 1 with an intent for request code 2 grants offer 8's 100000
 * EXP, while a cancel with no intent counts as a failure and opens ExitActivity. After the first
 * menu is destroyed, a second menu starts the SDK again and gains nothing from a result it never
 * asked for.
 */
package com.raldato.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.payment.ChannelFactory.ChannelType;
import com.payment.PaymentManager;
import com.raldato.pay.shop.ShopItem;
import com.raldato.shoot.ExitActivity;
import com.raldato.shoot.MenuActivity;
import com.skymobi.pay.sdk.SkyPayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayLifecycleTest {

    /**
     * Counts the SDK start-ups logged under "skypay".
     */
    private static int skyStartUps() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("skypay")) {
            if (item.msg.startsWith("startUp ")) n++;
        }
        return n;
    }

    @Test
    public void payActivityForwardsItsLifecycleAndANewOneGetsItsOwnChannels() {
        SkyPayServer.getInstance().setNextAnswer(null);
        PaymentManager.releaseSdks(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ActivityController<MenuActivity> first = Robolectric.buildActivity(MenuActivity.class).setup();
        long exp = prefs.getLong("EXP", 0);
        // RAYPAY is the fallback and so becomes the primary for offer 8's payment. The outcome
        // then comes from the results delivered below.
        PaymentManager.setFallbackChannel(ChannelType.RAYPAY);
        PayActivity.startPayment(ShopItem.ITEMS[8]);
        // Pausing and resuming in between must not lose the pending payment.
        first.pause().resume();
        shadowOf(first.get()).callOnActivityResult(2, 1, new Intent());
        assertEquals(exp + 100000, prefs.getLong("EXP", 0));
        // a backed-out payment screen gives no intent: a failure, so the menu offers the exit
        shadowOf(first.get()).clearNextStartedActivities();
        shadowOf(first.get()).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals(ExitActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());

        first.pause().stop().destroy();
        // Destroying the first menu and building a second must log exactly one more startUp.
        int startUps = skyStartUps();
        ActivityController<MenuActivity> second = Robolectric.buildActivity(MenuActivity.class).setup();
        assertEquals(startUps + 1, skyStartUps());
        // The same result on the new menu, with no payment started from it, grants no more EXP.
        shadowOf(second.get()).callOnActivityResult(2, 1, new Intent());
        assertEquals(exp + 100000, prefs.getLong("EXP", 0));
    }
}
