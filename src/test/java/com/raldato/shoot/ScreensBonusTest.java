/*
 * Tests the menu's banner: its blinking, and the one-time newcomer bonus that a banner click opens
 * as NewerActivity for a result. idleFor advances Robolectric's paused main looper by virtual
 * time, so delayed posts run without real waiting. The bonus test follows the full round trip,
 * with the dialog's result handed back to the menu, EXP and item counts raised and BONUS_USED set,
 * then rebuilds the menu to check the banner's second role as a purchase offer.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensBonusTest {

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void bannerBlinksBetweenFullAndHalfAlpha() {
        View banner = ScreensMenuTest.menu().get().findViewById(R.id.banner);
        // Only looper time moves here, and these checks pin the blink period: at 300, 600 and 900
        // ms the alpha must read 1, 0.5 and 1.
        idleFor(300);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1f, banner.getAlpha(), 0f);
        idleFor(300);
        assertEquals(0.5f, banner.getAlpha(), 0f);
        idleFor(300);
        assertEquals(1f, banner.getAlpha(), 0f);
    }

    @Test
    public void newcomerBonusIsGrantedOnceThenTheBannerMakesTheOffer() {
        MenuActivity menu = ScreensMenuTest.menu().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
        long exp = prefs.getLong("EXP", 0);
        menu.findViewById(R.id.banner).performClick();
        IntentForResult gift = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(NewerActivity.class.getName(), gift.intent.getComponent().getClassName());
        assertEquals(1, gift.requestCode);
        NewerActivity newer = Robolectric.buildActivity(NewerActivity.class, gift.intent).setup().get();
        // Back is consumed (true) yet the dialog stays open, so the bonus can only be left through
        // OK.
        assertTrue(newer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(newer.isFinishing());
        ScreensMenuTest.find(newer.getWindow().getDecorView(), R.string.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(newer).getResultCode());
        // Robolectric does not return the result on its own; receiveResult delivers it to the menu
        // with request code 1, and that delivery grants the bonus.
        shadowOf(menu).receiveResult(gift.intent, Activity.RESULT_OK, null);
        // The 8000 is added on top of whatever EXP the menu start already paid, hence the relative
        // check.
        assertEquals(exp + 8000, prefs.getLong("EXP", 0));
        for (int i = 0; i < 3; i++) {
            // Each of items 0 to 2 rises from its starting count of 1 to 2.
            assertEquals(2, ProgressStore.getItemCount(i));
        }
        assertTrue(prefs.getBoolean("BONUS_USED", false));
        assertEquals("已增加8000金币、1发子弹、1个心率丸、1次子弹改良", ShadowToast.getTextOfLatestToast());

        // next start: the banner shows the gun and offers ITEMS[7] instead of a second bonus
        menu = ScreensMenuTest.menu().get();
        View banner = menu.findViewById(R.id.banner);
        assertEquals(R.drawable.get_my_bonus_gun, shadowOf(banner.getBackground()).getCreatedFromResId());
        banner.performClick();
        // Null: once BONUS_USED is set, the click starts no activity and instead hides the banner
        // and logs pay point 7.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(7, ScreensMenuTest.offer());
        idleFor(300); // unpaid: the banner blinks again
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(exp + 8000, prefs.getLong("EXP", 0));
    }
}
