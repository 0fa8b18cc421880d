/*
 * Acts on payment results by item index. A success grants the reward to the game screen that owns
 * that item and reports the sale to analytics. A failure tells the screens that are waiting on an
 * answer. An index without a case still reaches the analytics report on success and is ignored on
 * failure.
 */
package com.raldato.pay.shop;

import com.android.lib.xyz;
import com.raldato.shoot.Armory_0_Activity;
import com.raldato.shoot.EndActivity;
import com.raldato.shoot.MenuActivity;
import com.raldato.shoot.ShootScene;
import com.raldato.shoot.Store_0_Activity;
import com.raldato.shoot.Store_1_Activity;
import com.payment.ChannelFactory.ChannelType;
import com.umeng.analytics.game.UMGameAgent;

public class PaymentDispatcher {

    public static String[] idNames = {"id"};

    public static void reportPayment(int paymentIndex) {
        // channel id reported to the analytics SDK
        int payChannel = 1;
        // The channel number follows the build's default SMS SDK. For example, an MMSMS build
        // reports 5, and a type with no branch keeps 1.
        if (xyz.DEFAULT_SMS_PAYMENT_SDK == ChannelType.SKYMOBI) {
            payChannel = 21;
        } else if (xyz.DEFAULT_SMS_PAYMENT_SDK == ChannelType.MM
                || xyz.DEFAULT_SMS_PAYMENT_SDK == ChannelType.MMSMS) {
            payChannel = 5;
        } else if (xyz.DEFAULT_SMS_PAYMENT_SDK == ChannelType.UPAY) {
            payChannel = 22;
        }

        // The item price is scaled twice for analytics: a price of 600 gives 6 as price and 60 as
        // cash.
        double price = ShopItem.ITEMS[paymentIndex].price / 100;
        double cash = ShopItem.ITEMS[paymentIndex].price / 10;
        switch (paymentIndex) {
            case 2:
                // Index 2 is granted only while the armory screen is active. Otherwise nothing is
                // granted, but the sale is still reported.
                if (Armory_0_Activity.isActive()) {
                    Armory_0_Activity.applyReward(paymentIndex);
                }
                break;

            case 3:
                // Index 3 goes to the first active screen among the armory, store 0 and store 1,
                // checked in that order.
                if (Armory_0_Activity.isActive()) {
                    Armory_0_Activity.applyReward(paymentIndex);
                } else if (Store_0_Activity.isActive()) {
                    Store_0_Activity.applyReward(paymentIndex);
                } else if (Store_1_Activity.isActive()) {
                    Store_1_Activity.applyReward(paymentIndex);
                }
                break;

            case 7:
                MenuActivity.applyReward(paymentIndex);
                break;

            case 8:
                MenuActivity.applyReward(paymentIndex);
                break;

            case 9:
                EndActivity.applyReward(paymentIndex);
                break;

            case 10:
                ShootScene.applyReward(paymentIndex);
                break;

            case 11:
                ShootScene.applyReward(paymentIndex);
                break;

            // Unlike case 2, this calls Armory_0_Activity without checking isActive first.
            case 12:
                Armory_0_Activity.applyReward(paymentIndex);
                break;

        }
        // This runs after the switch for every index, so analytics records the sale even when no
        // screen took the reward.
        UMGameAgent.pay(price, cash, payChannel);
    }

    /**
     * Only indices 7 and 8 (menu) and 10 and 11 (shoot scene) have a screen to notify.
     */
    public static void onPayFailed(int paymentIndex) {
        switch (paymentIndex) {
            case 7:
                MenuActivity.onPayFailed(paymentIndex);
                break;

            case 8:
                MenuActivity.onPayFailed(paymentIndex);
                break;

            case 10:
                ShootScene.onPayFailed(paymentIndex);
                break;

            case 11:
                ShootScene.onPayFailed(paymentIndex);
                break;

        }
    }
}
