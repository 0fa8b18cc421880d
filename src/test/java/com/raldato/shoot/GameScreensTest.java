/*
 * Covers the screens around a round. The level pages, opened from the menu, enable buttons up to
 * MAX_LVL and show star images from LEVEL_n_STARS. The tutorial leads on to the game. The end
 * screen stores stars, MAX_LVL and the next LEVEL and SUB_LEVEL. Screens are built from the
 * Intents they start, through GameRoundTest.next and open, and state is set and read through the
 * default preferences.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.raldato.shoot.GameRoundTest.next;
import static com.raldato.shoot.GameRoundTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level pages, the tutorial and the end screen. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    /**
     * Each test writes the values the screens read before it builds them.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void levelPagesFollowMaxLevelAndStoreThePickedLevel() throws Exception {
        // MAX_LVL 10 makes the menu's start open page 1, with level_10 enabled and level_11
        // disabled.
        prefs.edit().putInt("MAX_LVL", 10).putInt("LEVEL_9_STARS", 2).commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.start).performClick();
        Activity page1 = open(menu);
        assertTrue(page1 instanceof Levels_1_Activity);
        assertTrue(page1.findViewById(R.id.level_10).isEnabled());
        assertEquals(View.VISIBLE, page1.findViewById(R.id.level_10_stars).getVisibility());
        assertFalse(page1.findViewById(R.id.level_11).isEnabled());
        assertEquals(View.INVISIBLE, page1.findViewById(R.id.level_11_stars).getVisibility());
        // Two stored stars show the star_2 image.
        assertEquals(R.drawable.star_2, shadowOf(page1.findViewById(R.id.level_9_stars).getBackground()).getCreatedFromResId());

        page1.findViewById(R.id.back).performClick();
        Activity page0 = open(page1);
        assertTrue(page0.findViewById(R.id.level_8).isEnabled());
        // open_all on page 0 opens page 1 and starts neither a game nor the tutorial.
        page0.findViewById(R.id.open_all).performClick();
        assertTrue(open(page0) instanceof Levels_1_Activity);
        assertNull(next(page0)); // and no game or tutorial
        page0.findViewById(R.id.next).performClick();
        Activity page1Again = open(page0);
        page1Again.findViewById(R.id.open_all).performClick();
        // On page 1, open_all enables levels 16 and 17 and starts no screen.
        assertTrue(page1Again.findViewById(R.id.level_16).isEnabled());
        assertTrue(page1Again.findViewById(R.id.level_17).isEnabled());
        assertNull(next(page1Again));
        page1Again.findViewById(R.id.next).performClick();
        Activity page2 = open(page1Again);
        // Page 1's open_all did not unlock page 2, so level 23 stays disabled until page 2's own
        // open_all is pressed.
        assertFalse(page2.findViewById(R.id.level_23).isEnabled());
        page2.findViewById(R.id.open_all).performClick();
        assertTrue(page2.findViewById(R.id.level_23).isEnabled());
        assertNull(next(page2));

        // The first page 1, still open, picks level 10: LEVEL is 10 / 3 = 3 and SUB_LEVEL is 10 %
        // 3 = 1. With TUTORIAL_ON not stored, the tutorial opens.
        page1.findViewById(R.id.level_10).performClick();
        assertEquals(3, prefs.getInt("LEVEL", -1));
        assertEquals(1, prefs.getInt("SUB_LEVEL", -1));
        assertEquals(TutorialActivity.class.getName(), next(page1).getComponent().getClassName());
    }

    @Test
    public void tutorialNextOpensTheGame() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        tutorial.findViewById(R.id.next).performClick();
        assertEquals(GameActivity.class.getName(), next(tutorial).getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    /**
     * From LEVEL 0, SUB_LEVEL 2, next rolls over to LEVEL 1, SUB_LEVEL 0 and goes through the
     * tutorial. With the tutorial off, the following level opens the game directly. Back after
     * winning index 8 opens page 1, and the last level offers no next.
     */
    @Test
    public void endScreenOpensTheNextLevelAfterAWinAndGoesBackToItsPage() {
        Robolectric.buildActivity(MenuActivity.class).setup(); // the context of the ITEMS[9] offer
        prefs.edit().putInt("LEVEL", 0).putInt("SUB_LEVEL", 2).putInt("MAX_LVL", 8).commit();
        EndActivity end = endScreen(true, 0, 1, 0, 0);
        end.findViewById(R.id.level_next).performClick();
        assertEquals(1, prefs.getInt("LEVEL", -1));
        assertEquals(0, prefs.getInt("SUB_LEVEL", -1));
        assertEquals(TutorialActivity.class.getName(), next(end).getComponent().getClassName());

        prefs.edit().putBoolean("TUTORIAL_ON", false).commit();
        // This screen starts from LEVEL 1, SUB_LEVEL 0, stored by the first next click, so next
        // moves on to SUB_LEVEL 1.
        end = endScreen(true, 0, 1, 0, 0);
        end.findViewById(R.id.level_next).performClick();
        assertEquals(1, prefs.getInt("LEVEL", -1));
        assertEquals(1, prefs.getInt("SUB_LEVEL", -1));
        assertEquals(GameActivity.class.getName(), next(end).getComponent().getClassName());

        prefs.edit().putInt("LEVEL", 2).putInt("SUB_LEVEL", 2).commit(); // index 8, the last of page 0
        end = endScreen(true, 0, 1, 0, 0);
        end.findViewById(R.id.back).performClick();
        assertEquals(Levels_1_Activity.class.getName(), next(end).getComponent().getClassName());

        prefs.edit().putInt("LEVEL", 7).putInt("SUB_LEVEL", 2).commit(); // index 23, the last level
        assertFalse(endScreen(true, 0, 1, 0, 0).findViewById(R.id.level_next).isEnabled());
    }

    /**
     * Four wins on index 1, below MAX_LVL 5. Stars go 1, 2, 3, and a later 2-star result keeps 3.
     * MAX_LVL stays 5 because index 1 is not the furthest level.
     */
    @Test
    public void starsOnlyRiseAndMaxLevelAdvancesOnlyFromTheFurthestLevel() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        prefs.edit().putInt("LEVEL", 0).putInt("SUB_LEVEL", 1).putInt("MAX_LVL", 5).commit();
        endScreen(true, 0, 0, 1, 1); // fine does not outnumber good: 1 star
        assertEquals(1, prefs.getInt("LEVEL_1_STARS", 0));
        endScreen(true, 0, 1, 1, 0); // perfect does not outnumber fine, all outnumber good: 2
        assertEquals(2, prefs.getInt("LEVEL_1_STARS", 0));
        endScreen(true, 2, 0, 1, 0); // headshots and perfect outnumber fine and good: 3
        assertEquals(3, prefs.getInt("LEVEL_1_STARS", 0));
        endScreen(true, 0, 1, 1, 0);
        assertEquals(3, prefs.getInt("LEVEL_1_STARS", 0));
        assertEquals(5, prefs.getInt("MAX_LVL", 0));
    }

    /** The end screen as GameActivity opens it, for the stored LEVEL and SUB_LEVEL. */
    private static EndActivity endScreen(boolean win, int heads, int perfect, int fine, int good) {
        // EXP is fixed at 100. The *_INT extras carry the counts that decide the stars.
        Intent result = new Intent(RuntimeEnvironment.getApplication(), EndActivity.class)
                .putExtra("WIN", win).putExtra("EXP", 100).putExtra("HEADSHOTS_INT", heads)
                .putExtra("PERFECT_INT", perfect).putExtra("FINE_INT", fine).putExtra("GOOD_INT", good);
        return Robolectric.buildActivity(EndActivity.class, result).setup().get();
    }
}
