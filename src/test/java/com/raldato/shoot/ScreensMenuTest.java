/*
 * Tests the main menu and holds helpers the other screen tests share: menu() builds a fresh
 * MenuActivity with payment state reset, next() and offer() read what a screen started or offered,
 * field() reads private members by reflection, and find() locates a view by the words it shows.
 * Offers are seen only through log lines that start with "pay " and carry a payPointNum. The tests
 * cover the buttons' targets, the level page chosen by MAX_LVL, the back and exit offer followed
 * by the exit dialog, the looping background music and the timed process exit.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.payment.PaymentManager;
import com.skymobi.pay.sdk.SkyPayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensMenuTest {

    /**
     * The menu as the splash opens it. The payment channels and a billing answer left by an earlier
     * test are dropped first, so the billing stand-in answers unpaid.
     */
    static ActivityController<MenuActivity> menu() {
        PaymentManager.releaseSdks(RuntimeEnvironment.getApplication());
        SkyPayServer.getInstance().setNextAnswer(null);
        // setup() runs create, start and resume, so the check-in and the music have already
        // started when this returns.
        return Robolectric.buildActivity(MenuActivity.class).setup();
    }

    static String next(Activity from) {
        // Robolectric removes the intent it returns, so each click must be read once; with nothing
        // started the call gives null and getComponent throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The pay point of the last offer handed to the billing stand-in, or -1 when none was made. */
    static int offer() {
        int point = -1;
        // Scans the whole log and keeps the last pay line, so an earlier offer in the same test is
        // overwritten; after ShadowLog.clear() it returns -1 until a new pay line is logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("skypay")) {
            if (item.msg.startsWith("pay ")) {
                // The leading and trailing .* make replaceAll keep just the digits, so a line
                // containing "payPointNum=12" followed by more text yields 12; a pay line without
                // that key is left whole and parseInt throws.
                point = Integer.parseInt(item.msg.replaceAll(".*payPointNum=(\\d+).*", "$1"));
            }
        }
        return point;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass gives NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The view of a screen showing the given words (the exit screens' buttons have no id). */
    static TextView find(View v, int words) {
        // Resolves the string resource and compares it with the view's text; contentEquals lets
        // styled or other CharSequence text match.
        if (v instanceof TextView && v.getContext().getString(words).contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // Depth-first over children in order, returning the first match; views that are not groups
        // end the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void storeArmoryAndOptionsOpenTheirScreens() {
        MenuActivity menu = menu().get();
        menu.findViewById(R.id.store).performClick();
        assertEquals(Store_0_Activity.class.getName(), next(menu));
        menu.findViewById(R.id.armory).performClick();
        assertEquals(Armory_0_Activity.class.getName(), next(menu));
        menu.findViewById(R.id.options).performClick();
        assertEquals(OptionsActivity.class.getName(), next(menu));
    }

    @Test
    public void startOpensTheLevelPageOfMaxLevel() {
        MenuActivity menu = menu().get();
        // Example: MAX_LVL 0 and 8 open page 0, 9 and 16 page 1, 17 and 23 page 2, so the page
        // changes between 8 and 9 and between 16 and 17.
        int[] maxLevels = {0, 8, 9, 16, 17, 23};
        Class<?>[] pages = {Levels_0_Activity.class, Levels_0_Activity.class, Levels_1_Activity.class,
                Levels_1_Activity.class, Levels_2_Activity.class, Levels_2_Activity.class};
        for (int i = 0; i < maxLevels.length; i++) {
            // Each pass writes MAX_LVL, then clicks; next() takes each started intent, so a click
            // and its check stay paired.
            PreferenceManager.getDefaultSharedPreferences(menu).edit().putInt("MAX_LVL", maxLevels[i]).commit();
            menu.findViewById(R.id.start).performClick();
            assertEquals("MAX_LVL " + maxLevels[i], pages[i].getName(), next(menu));
        }
    }

    @Test
    public void exitAndBackMakeTheOfferThenTheExitDialogDecides() {
        MenuActivity menu = menu().get();
        // Back goes through dispatchKeyEvent as a real key press would, and it logs pay point 8
        // before any dialog.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(8, offer());
        shadowOf(Looper.getMainLooper()).idle(); // the billing stand-in answers unpaid
        IntentForResult dialog = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), dialog.intent.getComponent().getClassName());
        // Request code 0 marks the exit dialog, apart from the bonus dialog's 1.
        assertEquals(0, dialog.requestCode);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, dialog.intent).setup().get();
        assertNotNull(find(exit.getWindow().getDecorView(), R.string.exit_app_title));
        find(exit.getWindow().getDecorView(), R.string.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        shadowOf(menu).receiveResult(dialog.intent, Activity.RESULT_CANCELED, null);
        assertFalse(menu.isFinishing());

        // Clears the log so offer() cannot return the 8 from the back press; the second 8 must
        // come from the exit button.
        ShadowLog.clear();
        menu.findViewById(R.id.exit).performClick();
        assertEquals(8, offer());
        shadowOf(Looper.getMainLooper()).idle();
        dialog = shadowOf(menu).getNextStartedActivityForResult();
        exit = Robolectric.buildActivity(ExitActivity.class, dialog.intent).setup().get();
        find(exit.getWindow().getDecorView(), R.string.ok).performClick();
        assertTrue(exit.isFinishing());
        // The dialog's own result is passed through, so the RESULT_OK from its OK button is what
        // makes the menu finish.
        shadowOf(menu).receiveResult(dialog.intent, shadowOf(exit).getResultCode(), null);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backgroundMusicLoopsWhileResumedAndIsReleasedOnPause() throws Exception {
        String source = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.back_music;
        // Gives the resource URI the menu plays a length of 60 s and no preparation delay, so the
        // player can reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<MenuActivity> controller = menu();
        MediaPlayer music = (MediaPlayer) field(controller.get(), "bgMusic");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        controller.pause();
        // Pausing both releases the player (state END) and clears the field, so the menu must
        // create a new player when it plays again.
        assertNull(field(controller.get(), "bgMusic"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void licenceCheckEndsTheProcess() {
        menu();
        SecurityManager before = System.getSecurityManager();
        // The replacement grants every permission but turns System.exit into a SecurityException
        // carrying the status, so the test outlives the exit and can read it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // 19.9 s of looper time must pass with no exit; the next 100 ms crosses 20 s and must
            // trigger it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19900)); // no exit before 20 s
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                fail("the licence check let the app run on");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            // Restores the earlier manager so that later tests in the same JVM are not blocked
            // from exiting.
            System.setSecurityManager(before);
        }
    }
}
