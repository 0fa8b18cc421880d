/*
 * Starts the splash screen and waits in real time for its delay plus 500 ms. It then checks that
 * the splash started the menu and that the menu shows all six buttons.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashBringsUpTheMenuWithItsButtons() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A wall-clock sleep, not looper idling. The extra 500 ms gives the hand-over room to
        // happen after the delay.
        Thread.sleep(SplashActivity.SPLASH_DELAY + 500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        int[] buttons = {R.id.start, R.id.store, R.id.armory, R.id.options, R.id.exit, R.id.banner};
        for (int id : buttons) {
            // Each id must resolve to a view in the menu layout.
            assertNotNull(menu.findViewById(id));
        }
    }
}
