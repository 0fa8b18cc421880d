/*
 * Tests the two store pages, whose gun slots stay locked until bought. store() seeds EXP and
 * SLOT_n_OPEN flags once the menu is up, clicks the store button and builds the started
 * Store_0_Activity; open() checks the class of any started screen before building it, so a wrong
 * target fails by name. A lock click spends EXP when it covers the price and otherwise logs a pay
 * point, and a click on an open slot writes GUN and closes the page.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensStoreTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static int background(Activity screen, String name) {
        // Resolves the id from its name so slots can be named as strings; an unknown name gives id
        // 0, findViewById then returns null and getBackground throws.
        View v = screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
        // getCreatedFromResId reports which drawable resource the background was loaded from, so
        // it can be compared with R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static int drawable(String name) {
        // Same lookup by name for drawables such as slot_4; an unknown name returns 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "com.raldato.shoot");
    }

    static <T extends Activity> T open(Class<T> screen, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The menu, then the EXP and open slots of the test, then the menu's store button. */
    static Store_0_Activity store(long exp, String... openSlots) {
        MenuActivity menu = ScreensMenuTest.menu().get();
        // Written after the menu is up so the check-in reward does not add to the test's EXP; a
        // slot given as "4" becomes SLOT_4_OPEN.
        SharedPreferences.Editor editor = prefs().edit().putLong("EXP", exp);
        for (String slot : openSlots) {
            editor.putBoolean("SLOT_" + slot + "_OPEN", true);
        }
        editor.commit();
        menu.findViewById(R.id.store).performClick();
        return open(Store_0_Activity.class, menu);
    }

    @Test
    public void firstPageBuysAtTheExactPriceOffersBelowItAndEquipsOpenSlots() {
        // EXP equals slot 1's price, which the title shows as 2500, so buying it leaves exactly 0.
        Store_0_Activity store = store(LevelLoader.getItemPrice(1), "4");
        assertEquals(store.getString(R.string.exp_title) + " 2500", ((TextView) store.findViewById(R.id.exp_title)).getText().toString());
        assertEquals(R.drawable.lock, background(store, "slot_1_lock"));
        assertEquals(R.drawable.lock_default, background(store, "slot_3_lock"));
        assertEquals(View.INVISIBLE, store.findViewById(R.id.slot_4_lock).getVisibility());
        assertEquals(drawable("slot_4"), background(store, "slot_4"));

        // A locked slot ignores clicks; only its lock buys it.
        store.findViewById(R.id.slot_1).performClick(); // locked: nothing
        assertFalse(store.isFinishing());
        store.findViewById(R.id.slot_1_lock).performClick();
        assertEquals(0, prefs().getLong("EXP", -1));
        assertTrue(prefs().getBoolean("SLOT_1_OPEN", false));
        assertEquals(View.INVISIBLE, store.findViewById(R.id.slot_1_lock).getVisibility());
        assertEquals(drawable("slot_1"), background(store, "slot_1"));
        // -1: the purchase was paid from EXP, so no offer was made.
        assertEquals(-1, ScreensMenuTest.offer());
        // With 0 EXP slot 3 cannot be paid, so its lock logs pay point 3 and the slot stays shut.
        store.findViewById(R.id.slot_3_lock).performClick();
        assertEquals(3, ScreensMenuTest.offer());
        assertFalse(prefs().getBoolean("SLOT_3_OPEN", false));

        // The hack button sets EXP to 5000, after which slot 2's lock shows the lock drawable.
        store.findViewById(R.id.hack).performClick();
        assertEquals(5000, prefs().getLong("EXP", -1));
        assertEquals(R.drawable.lock, background(store, "slot_2_lock"));
        store.findViewById(R.id.slot_1).performClick();
        assertEquals(1, prefs().getInt("GUN", -1));
        assertTrue(store.isFinishing());

        // A new store with 0 EXP and no slots opened: slot 0 is usable without buying and equips
        // gun 0.
        store = store(0);
        store.findViewById(R.id.slot_0).performClick();
        assertEquals(0, prefs().getInt("GUN", -1));
        assertTrue(store.isFinishing());
    }

    @Test
    public void secondPageBuysOpensAndEquipsItsGunsAndPagesBack() {
        // EXP equals slot 5's price, and slot 12 is opened so that it can be equipped.
        Store_0_Activity first = store(LevelLoader.getItemPrice(5), "12");
        // Next finishes the first page as it starts the second.
        first.findViewById(R.id.next).performClick();
        assertTrue(first.isFinishing());
        Store_1_Activity store = open(Store_1_Activity.class, first);
        assertEquals(R.drawable.lock, background(store, "slot_5_lock"));
        assertEquals(R.drawable.lock_default, background(store, "slot_6_lock"));
        assertEquals(View.INVISIBLE, store.findViewById(R.id.slot_12_lock).getVisibility());

        store.findViewById(R.id.slot_5_lock).performClick();
        assertEquals(0, prefs().getLong("EXP", -1));
        assertTrue(prefs().getBoolean("SLOT_5_OPEN", false));
        assertEquals(drawable("slot_5"), background(store, "slot_5"));
        store.findViewById(R.id.slot_6_lock).performClick();
        // Slot 6 logs the same pay point 3 as slot 3 on the first page.
        assertEquals(3, ScreensMenuTest.offer());
        store.findViewById(R.id.slot_12).performClick();
        assertEquals(12, prefs().getInt("GUN", -1));
        assertTrue(store.isFinishing());

        // Back starts the first page again, and open() checks that it did.
        store.findViewById(R.id.back).performClick();
        open(Store_0_Activity.class, store);
    }
}
