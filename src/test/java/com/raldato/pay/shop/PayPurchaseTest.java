/*
 * Drives the shop's purchase offers from the menu, the armory, the store pages, the end screen and
 * a live round under Robolectric. Before each click the test sets the payment server's next
 * answer, so each offer is either paid or left unpaid. Each test starts from cleared screen
 * singletons and released payment SDKs. It measures experience as the change in the stored EXP
 * since setup, and it checks the purchase reports logged under the analytics tag. A paid answer
 * must be in place before the request starts, and the main looper must be idled afterwards before
 * any result can be seen.
 */
package com.raldato.pay.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.payment.PaymentManager;
import com.raldato.activity.PayActivity;
import com.raldato.shoot.Armory_0_Activity;
import com.raldato.shoot.EndActivity;
import com.raldato.shoot.ExitActivity;
import com.raldato.shoot.GameActivity;
import com.raldato.shoot.GameScreen;
import com.raldato.shoot.GameView;
import com.raldato.shoot.MenuActivity;
import com.raldato.shoot.R;
import com.raldato.shoot.ShootScene;
import com.raldato.shoot.Store_0_Activity;
import com.raldato.shoot.Store_1_Activity;
import com.skymobi.pay.sdk.SkyPayServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayPurchaseTest {

    /**
     * Menu built in setup. Tests click its banner and exit offers directly, and it is the screen
     * from which the armory and store pages are opened.
     */
    private MenuActivity menu;
    private SharedPreferences prefs;
    /**
     * EXP read right after the menu came up, so exp() reports only what the test itself added on
     * top of whatever setup left stored.
     */
    private long base;

    @Before
    public void freshScreens() throws Exception {
        // Clears the static instance field of each screen class that can take a payment result, so
        // no result lands on an activity left from an earlier test. The reflection throws if a
        // listed class lacks that field.
        for (Class<?> screen : new Class<?>[] {MenuActivity.class, Armory_0_Activity.class, Store_0_Activity.class,
                Store_1_Activity.class, EndActivity.class, ShootScene.class}) {
            Field f = screen.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // A null answer leaves every offer unpaid until a test sets PAID.
        SkyPayServer.getInstance().setNextAnswer(null);
        PaymentManager.releaseSdks(RuntimeEnvironment.getApplication());
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Stored before the menu is built, so the menu starts with the bonus flag already set.
        prefs.edit().putBoolean("BONUS_USED", true).commit();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        base = prefs.getLong("EXP", 0);
    }

    /**
     * Runs every task queued on the paused main looper. The effects of a click, such as rewards, a
     * started screen or a shown banner, are only checked after this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The PAID answer must be set before the click, because the click starts the request that
     * reads it. Idling afterwards lets the reward be applied before the caller asserts.
     */
    private static void paid(View offer) {
        SkyPayServer.getInstance().setNextAnswer(SkyPayServer.PAID);
        offer.performClick();
        idle();
    }

    /**
     * Clicks a button and builds the started activity from that very Intent, failing if it is not
     * of the expected class. getNextStartedActivity also removes the Intent it returns.
     */
    private <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /**
     * Keeps only analytics messages that begin with "pay ", in logged order, so each paid purchase
     * appears once and other analytics lines are dropped.
     */
    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("umeng")) {
            if (item.msg.startsWith("pay ")) out.add(item.msg);
        }
        return out;
    }

    private long exp() {
        return prefs.getLong("EXP", 0) - base;
    }

    /**
     * The label must end with a space and the absolute EXP, which is the baseline plus the gain.
     * With base 1000 and gain 100000, the text must end in " 101000".
     */
    private void assertShows(TextView label, long gained) {
        assertTrue(label.getText().toString().endsWith(" " + (base + gained)));
    }

    @Test
    public void unpaidMenuOffersRestartTheBannerAndOpenTheExitDialog() {
        View banner = menu.findViewById(R.id.banner);
        banner.performClick();
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // idleFor advances the paused looper clock by 300 ms, which runs the delayed task that
        // shows the unpaid banner again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, banner.getVisibility());

        menu.findViewById(R.id.exit).performClick();
        // Nothing starts while the exit order is pending. The exit screen is only started once
        // idle() runs the queued unpaid answer.
        assertNull(shadowOf(menu).getNextStartedActivity());
        List<ShadowLog.LogItem> orders = ShadowLog.getLogsForTag("skypay");
        // The last order logged under the payment tag is the one this exit click made.
        String order = orders.get(orders.size() - 1).msg;
        assertTrue(order, order.startsWith("pay payMethod=sms&") && order.contains("&payPointNum=8&"));
        idle();
        Intent exit = shadowOf(menu).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals(0, exp());
    }

    /**
     * After unpaid clicks on three armory offers and on a won end screen, EXP, ITEM_3_OPEN and
     * ITEM_0_COUNTER must be unchanged. The default of 1 in getInt passes whether the counter was
     * never written or still holds 1.
     */
    @Test
    public void unpaidOffersOfOtherIndexesChangeNothingAndAnUnpaidAmmoOfferEndsALostRound() {
        Activity armory = open(menu, R.id.armory, Armory_0_Activity.class).get();
        for (int offer : new int[] {R.id.mega, R.id.ultimate, R.id.item_3}) {
            armory.findViewById(offer).performClick();
            idle();
        }
        // Building a won end screen starts an offer of its own. Left unpaid, that offer must grant
        // nothing.
        Robolectric.buildActivity(EndActivity.class, new Intent(menu, EndActivity.class).putExtra("WIN", true)).setup();
        idle();
        assertEquals(0, exp());
        assertFalse(prefs.getBoolean("ITEM_3_OPEN", false));
        assertEquals(1, prefs.getInt("ITEM_0_COUNTER", 1));

        // Sets the state of a lost round whose lost sound has played. Unpaid ITEMS[10] leaves won
        // false, while unpaid ITEMS[11] sets won.
        GameScreen.won = false;
        GameScreen.lostSoundPlayed = true;
        PayActivity.startPayment(ShopItem.ITEMS[10]);
        idle();
        assertFalse(GameScreen.won);
        PayActivity.startPayment(ShopItem.ITEMS[11]);
        idle();
        assertTrue(GameScreen.won);
        // No unpaid offer produced a pay report.
        assertTrue(reports().isEmpty());
    }

    @Test
    public void paidOffersOfMenuAndArmoryGiveTheirRewardsAndAreReported() {
        Activity armory = open(menu, R.id.armory, Armory_0_Activity.class).get();
        paid(armory.findViewById(R.id.mega));
        assertEquals(60000, exp());
        paid(armory.findViewById(R.id.item_3));
        assertTrue(prefs.getBoolean("ITEM_3_OPEN", false));
        assertEquals(10, prefs.getInt("GUN", 0));

        View banner = menu.findViewById(R.id.banner);
        paid(banner);
        // Gains add up: 60000 from mega plus 100000 from the banner gives 160000.
        assertEquals(160000, exp());
        // After a paid click the banner stays hidden well past the 300 ms in which an unpaid click
        // brings it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.INVISIBLE, banner.getVisibility());

        paid(menu.findViewById(R.id.exit));
        assertEquals(260000, exp());
        assertEquals(3, prefs.getInt("ITEM_2_COUNTER", 0));
        // A paid exit offer opens no exit screen, unlike the unpaid case.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // One report per paid offer, in click order: mega, item_3, banner, exit. The banner and
        // exit report identical amounts.
        assertEquals(List.of("pay 2.0 20.0 21", "pay 8.0 80.0 21", "pay 6.0 60.0 21", "pay 6.0 60.0 21"), reports());
    }

    /**
     * A paid result for the armory ultimate offer or for ITEMS[3] goes to the first page still
     * open among armory, store page 0 and store page 1. Destroying that page hands the next result
     * to the following page. With none open, no EXP is added, yet the payment is still reported,
     * which makes four reports.
     */
    @Test
    public void index3GoesToTheFirstOpenOfArmoryStorePage0AndStorePage1() {
        ActivityController<Armory_0_Activity> armory = open(menu, R.id.armory, Armory_0_Activity.class);
        ActivityController<Store_0_Activity> store0 = open(menu, R.id.store, Store_0_Activity.class);
        // Store page 1 is built directly rather than opened through a button.
        ActivityController<Store_1_Activity> store1 = Robolectric.buildActivity(Store_1_Activity.class).setup();
        // Labels are held here so they can still be read while other pages receive the later
        // rewards.
        TextView store0Exp = store0.get().findViewById(R.id.exp_title);
        TextView store1Exp = store1.get().findViewById(R.id.exp_title);
        paid(armory.get().findViewById(R.id.ultimate));
        assertShows(armory.get().findViewById(R.id.exp_title), 100000);
        // Only the armory, first in line, took the reward, so store page 0 still shows the
        // baseline.
        assertShows(store0Exp, 0);

        // Destroying the armory makes store page 0 the first open page for the next result.
        armory.destroy();
        payIndex3();
        assertShows(store0Exp, 200000);
        assertShows(store1Exp, 0);

        store0.destroy();
        payIndex3();
        assertShows(store1Exp, 300000);

        store1.destroy();
        payIndex3();
        // With every page destroyed, the fourth payment adds nothing to the 300000 already gained.
        assertEquals(300000, exp());
        assertEquals(4, reports().size());
    }

    /**
     * Starts a paid ITEMS[3] purchase through PayActivity instead of a click, then idles so the
     * result is delivered.
     */
    private static void payIndex3() {
        SkyPayServer.getInstance().setNextAnswer(SkyPayServer.PAID);
        PayActivity.startPayment(ShopItem.ITEMS[3]);
        idle();
    }

    /**
     * A paid offer from a won end screen adds 100000 EXP and sets ITEM_0_COUNTER to 3. Inside a
     * loaded round, paid ITEMS[10] adds 4 bombs and raises the counter to 7. Paid ITEMS[11] adds 8
     * ammo and clears lost.
     */
    @Test
    public void paidOffersOfEndScreenAndRoundLand() throws Exception {
        // The answer is set before the end screen is built, because building it starts the offer.
        SkyPayServer.getInstance().setNextAnswer(SkyPayServer.PAID);
        Intent won = new Intent(menu, EndActivity.class).putExtra("WIN", true);
        ActivityController<EndActivity> end = Robolectric.buildActivity(EndActivity.class, won).setup();
        idle();
        assertEquals(100000, exp());
        assertEquals(3, prefs.getInt("ITEM_0_COUNTER", 0));
        end.destroy();

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameScreen round = ((GameView) game.findViewById(R.id.gameFrame)).game;
        // Drawing one frame starts level loading, and the loop then polls loaded for up to 200 ×
        // 50 ms, which is 10 s.
        round.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 200 && !round.loaded; i++) {
            Thread.sleep(50);
        }
        assertTrue(round.loaded);
        int ammo = round.player.ammo;
        int bombs = round.player.bombSprite.count;
        SkyPayServer.getInstance().setNextAnswer(SkyPayServer.PAID);
        PayActivity.startPayment(ShopItem.ITEMS[10]);
        idle();
        assertEquals(bombs + 4, round.player.bombSprite.count);
        assertEquals(7, prefs.getInt("ITEM_0_COUNTER", 0));
        // lost is set by hand, so the ITEMS[11] result has a lost round to clear.
        GameScreen.lost = true;
        SkyPayServer.getInstance().setNextAnswer(SkyPayServer.PAID);
        PayActivity.startPayment(ShopItem.ITEMS[11]);
        idle();
        assertEquals(ammo + 8, round.player.ammo);
        assertFalse(GameScreen.lost);
    }
}
