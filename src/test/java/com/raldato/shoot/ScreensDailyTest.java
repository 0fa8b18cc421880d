/*
 * Tests the daily check-in the menu runs on resume, kept in the private "signup" preferences as a
 * day count and a yyyy-MM-dd last date. checkedInYesterday rewrites that state so it looks like a
 * check-in on the previous calendar day, which makes the next resume count as a new day without
 * touching the clock. Rewards land either in EXP in the default preferences or in item counters.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ScreensDailyTest {

    static SharedPreferences signup() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("signup", Context.MODE_PRIVATE);
    }

    /** The check-in as left on the day before today, at the given day count. */
    static void checkedInYesterday(int day) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        signup().edit().putInt("day", day)
                .putString("last_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.getTime())).commit();
    }

    static long exp() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("EXP", 0);
    }

    @Test
    public void firstDayRewardOnResumeThenThePromotion() {
        ScreensMenuTest.menu();
        // Preferences start empty, so the 2000 is the day-1 reward alone.
        assertEquals(2000, exp());
        assertEquals("第一天登陆，奖励金币:2000", ShadowToast.getTextOfLatestToast());
        assertEquals("show MenuActivity", ShadowLog.getLogsForTag("promotion").get(0).msg);
        assertEquals(1, signup().getInt("day", 0));
    }

    @Test
    public void dayCountMovesOncePerCalendarDayAndWrapsAfterDaySeven() {
        ActivityController<MenuActivity> menu = ScreensMenuTest.menu();
        menu.pause().resume(); // same day: no second reward
        assertEquals(2000, exp());
        // Two promotion log entries, one for each resume, but a single reward: the second resume
        // falls on the same date.
        assertEquals(2, ShadowLog.getLogsForTag("promotion").size());

        checkedInYesterday(3); // next day: day 4 gives five improved bullets
        menu.pause().resume();
        assertEquals(4, signup().getInt("day", 0));
        // Item 2 starts at 1, so 6 means the five from day 4 were added.
        assertEquals(6, ProgressStore.getItemCount(2));
        assertEquals("第四天登陆，奖励5次子弹改良。", ShadowToast.getTextOfLatestToast());

        checkedInYesterday(7); // after day 7 the count starts again at day 1
        menu.pause().resume();
        assertEquals(1, signup().getInt("day", 0));
        // Day 1 pays 2000 again, on top of the first 2000.
        assertEquals(4000, exp());
    }
}
