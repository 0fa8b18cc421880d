/*
 * Shows the splash layout full screen with no title bar, then runs SplashTimerTask once on a new
 * Timer after SPLASH_DELAY.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;

/**
 * The launcher screen: shows the splash, then SplashTimerTask opens the menu.
 */
public class SplashActivity extends Activity {
	/**
	 * This is in milliseconds, the unit Timer.schedule takes, so two seconds.
	 */
	static final long SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		new Timer().schedule(new SplashTimerTask(this), SPLASH_DELAY);
	}
}
