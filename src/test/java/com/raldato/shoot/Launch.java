/*
 * Runs the real launch path under Robolectric: a MAIN/LAUNCHER intent starts SplashActivity, the
 * test waits out its delay and checks that the splash started MenuActivity, then builds that menu
 * and renders its whole window into a PNG. The 800x480 pixel size matches the configured
 * w800dp-h480dp mdpi screen, where one dp is one pixel, and native graphics mode makes the drawing
 * produce real pixels.
 */
package com.raldato.shoot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android starts its launcher: mvn test -Dtest=Launch. Prints the screens that
 * came up and writes the menu to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        System.out.println("Screen up: " + splash.get().getClass().getSimpleName());
        // Real wall-clock time, not looper time: SPLASH_DELAY plus a 500 ms margin passes before
        // the splash is asked what it started.
        Thread.sleep(SplashActivity.SPLASH_DELAY + 500);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        System.out.println("Screen up: " + menu.getClass().getSimpleName());

        // Measured and laid out by hand at exactly 800x480 so the decor view has bounds to draw
        // into; the bitmap has the same size, so nothing is clipped.
        View root = menu.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 480);
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/menu.png");
        // The path is relative to the working directory; try-with-resources closes the stream even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Menu screen written to " + png.getAbsolutePath());
    }
}
