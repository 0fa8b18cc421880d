/*
 * Tests the armory screen reached from the menu. The armory helper seeds EXP and the ITEM_3_OPEN
 * flag once the menu is up, clicks the menu's armory button and builds the started
 * Armory_0_Activity. The first test checks that item counters start at 1, that a click buys one
 * item when EXP covers its price and otherwise records an offer pay point, and the second that an
 * open item 3 equips gun 10 and closes the screen.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensArmoryTest {

    /** The menu, then the EXP of the test and the armory's open state, then the menu's armory button. */
    static Armory_0_Activity armory(long exp, boolean item3Open) {
        MenuActivity menu = ScreensMenuTest.menu().get();
        // Written after the menu is built because building it already pays the check-in reward
        // into EXP; commit rather than apply so the values are stored before the armory reads
        // them.
        ScreensStoreTest.prefs().edit().putLong("EXP", exp).putBoolean("ITEM_3_OPEN", item3Open).commit();
        menu.findViewById(R.id.armory).performClick();
        return ScreensStoreTest.open(Armory_0_Activity.class, menu);
    }

    static String text(Armory_0_Activity armory, int id) {
        return ((TextView) armory.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsCountFromOneAndAreBoughtWithExpOrOffered() {
        SharedPreferences prefs = ScreensStoreTest.prefs();
        // The two prices sum to 2500, as the title shows; buying item 0 leaves 500 and item 1 then
        // leaves 0, so item 0 costs 2000 and item 1 costs 500.
        Armory_0_Activity armory = armory(LevelLoader.getArmoryPrice(0) + LevelLoader.getArmoryPrice(1), false);
        assertEquals(armory.getString(R.string.exp_title) + " 2500", text(armory, R.id.exp_title));
        assertEquals("1", text(armory, R.id.item_0));
        assertEquals("1", text(armory, R.id.item_1));
        assertEquals("1", text(armory, R.id.item_2));

        armory.findViewById(R.id.item_0).performClick();
        assertEquals("2", text(armory, R.id.item_0));
        assertEquals(2, prefs.getInt("ITEM_0_COUNTER", 0));
        assertEquals(500, prefs.getLong("EXP", -1));
        armory.findViewById(R.id.item_1).performClick();
        assertEquals("2", text(armory, R.id.item_1));
        assertEquals(0, prefs.getLong("EXP", -1));
        // -1 means no pay line was logged: both purchases were paid from EXP.
        assertEquals(-1, ScreensMenuTest.offer());

        // From here EXP is 0, so each click logs the pay point asserted after it; offer() reads
        // only the latest pay line, so each assertion sees just the click before it.
        armory.findViewById(R.id.item_2).performClick();
        assertEquals(3, ScreensMenuTest.offer());
        assertEquals("1", text(armory, R.id.item_2));
        armory.findViewById(R.id.item_3).performClick();
        assertEquals(12, ScreensMenuTest.offer());
        // An offer leaves the screen open; in these tests only back, or equipping an open item 3,
        // finishes it.
        assertFalse(armory.isFinishing());
        armory.findViewById(R.id.mega).performClick();
        assertEquals(2, ScreensMenuTest.offer());
        armory.findViewById(R.id.ultimate).performClick();
        assertEquals(3, ScreensMenuTest.offer());
        armory.findViewById(R.id.back).performClick();
        assertTrue(armory.isFinishing());
    }

    @Test
    public void openUltimateGunIsEquipped() {
        Armory_0_Activity armory = armory(0, true);
        armory.findViewById(R.id.item_3).performClick();
        assertEquals(10, ScreensStoreTest.prefs().getInt("GUN", -1));
        assertTrue(armory.isFinishing());
    }
}
