/*
 * Tests the options screen's three switches (sound, vibration, tutorial) and then that their
 * stored values reach other screens. options() opens it the way the menu does, by clicking the
 * menu's options button and building the started intent. Each click flips a boolean in the default
 * preferences at once and relabels its button; turning sound off drops the options' soundManager
 * only later, from a timer task. The second test builds the menu, the first level page and a game
 * round to check that the off values left their sound, music and vibration members null.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensOptionsTest {

    static OptionsActivity options() {
        MenuActivity menu = ScreensMenuTest.menu().get();
        menu.findViewById(R.id.options).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
    }

    static void click(OptionsActivity options, int id, int words) {
        Button button = options.findViewById(id);
        button.performClick();
        // The label is read after the click, so the words passed in are the state the switch has
        // just moved to.
        assertEquals(options.getString(words), button.getText().toString());
    }

    @Test
    public void switchesChangeTheirWordsAndAreStoredAtOnce() throws Exception {
        OptionsActivity options = options();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(options);
        assertNotNull(options.soundManager);
        click(options, R.id.sound, R.string.sound_off);
        assertFalse(prefs.getBoolean("SOUND_ON", true));
        assertNotNull(options.soundManager); // still there until ClearTask runs
        click(options, R.id.vibration, R.string.vibration_off);
        assertFalse(prefs.getBoolean("VIBRO_ON", true));
        click(options, R.id.tutorial, R.string.tutorial_off);
        assertFalse(prefs.getBoolean("TUTORIAL_ON", true));
        Thread.sleep(1000); // ClearTask runs on the options' timer 500 ms after sound went off
        assertNull(options.soundManager);

        click(options, R.id.sound, R.string.sound_on);
        assertTrue(prefs.getBoolean("SOUND_ON", false));
        // Turning sound back on creates the manager at once, unlike the delayed release.
        assertNotNull(options.soundManager);
        click(options, R.id.vibration, R.string.vibration_on);
        assertTrue(prefs.getBoolean("VIBRO_ON", false));
        click(options, R.id.tutorial, R.string.tutorial_on);
        assertTrue(prefs.getBoolean("TUTORIAL_ON", false));
        options.findViewById(R.id.back).performClick();
        assertTrue(options.isFinishing());
    }

    @Test
    public void storedSwitchesTakeEffectInMenuLevelsAndRound() throws Exception {
        OptionsActivity options = options();
        // All three switches start on, so one click each turns them off.
        options.findViewById(R.id.sound).performClick();
        options.findViewById(R.id.vibration).performClick();
        options.findViewById(R.id.tutorial).performClick();

        String source = "android.resource://" + options.getPackageName() + "/" + R.raw.back_music;
        // Registered as in the music test, so the menu has a playable source and only the sound
        // setting decides whether bgMusic is made.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MenuActivity menu = ScreensMenuTest.menu().get();
        assertNull(ScreensMenuTest.field(menu, "soundManager"));
        assertNull(ScreensMenuTest.field(menu, "bgMusic"));

        menu.findViewById(R.id.start).performClick();
        Levels_0_Activity levels = Robolectric.buildActivity(Levels_0_Activity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertNull(ScreensMenuTest.field(levels, "soundPlayer"));
        levels.findViewById(R.id.level_0).performClick();
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());

        GameView view = Robolectric.buildActivity(GameActivity.class, game).setup().get().findViewById(R.id.gameFrame);
        // Run on this thread with the 800x480 size, so its result is in place before the player's
        // vibrator field is read.
        new LevelLoader(view.game, 800, 480, view.getContext()).run(); // what the round's loader does
        assertNull(ScreensMenuTest.field(view.game.player, "vibrator"));
    }
}
