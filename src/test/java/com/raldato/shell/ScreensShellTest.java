/*
 * Checks the start-up shell under Robolectric. Building the menu must configure the Logger
 * statics, log analytics init and resume, and start the push service, and pausing the menu must
 * log a pause. A second test sets seven ShellConfig switches by hand and runs ShellLifecycle.init
 * with no online values arriving. It expects each switch to keep its value and the ads switch to
 * also be persisted.
 */
package com.raldato.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.lib.Logger;
import com.raldato.shell.config.ShellConfig;
import com.raldato.shoot.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensShellTest {

    /**
     * Reads a private static field of Logger by reflection. f.get(null) works only because the
     * field is static.
     */
    static Object logger(String name) throws Exception {
        Field f = Logger.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Returns the message of each entry ShadowLog captured for the tag, in logging order.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void menuSetsLoggingStartsAnalyticsAndPushAndReportsResumeAndPause() throws Exception {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // After the menu starts, logging is off and the tag is "shoot".
        assertEquals(false, logger("enabled"));
        assertEquals("shoot", logger("tag"));
        // The analytics init line carries the application's package name.
        assertTrue(logs("umeng").contains("init com.raldato.shoot"));
        assertTrue(logs("push").contains("push service started for com.raldato.shoot"));
        assertTrue(logs("umeng").contains("resume MenuActivity"));
        // Pausing through the controller must add the matching pause report.
        menu.pause();
        assertTrue(logs("umeng").contains("pause MenuActivity"));
    }

    @Test
    public void switchesStayWhenNoOnlineValueComes() {
        Context ctx = RuntimeEnvironment.getApplication();
        ShellConfig.adsEnabled = true;
        ShellConfig.yimengEnabled = false;
        ShellConfig.yimengPushEnabled = true;
        ShellConfig.yimengUnlockEnabled = false;
        ShellConfig.yimengYbEnabled = true;
        ShellConfig.iadPushEnabled = false;
        ShellConfig.yotianEnabled = false;
        ShellLifecycle.init(ctx);
        assertTrue(ShellConfig.adsEnabled);
        // The ads switch is also written to the "shellconfig" preferences. The false default makes
        // this fail if it was never stored.
        assertTrue(ctx.getSharedPreferences("shellconfig", Context.MODE_PRIVATE).getBoolean("ads_enabled", false));
        assertFalse(ShellConfig.yimengEnabled);
        assertTrue(ShellConfig.yimengPushEnabled);
        assertFalse(ShellConfig.yimengUnlockEnabled);
        assertTrue(ShellConfig.yimengYbEnabled);
        assertFalse(ShellConfig.iadPushEnabled);
        assertFalse(ShellConfig.yotianEnabled);
    }
}
