package com.raldato.shoot;

import android.content.Intent;

import java.util.TimerTask;

// TimerTask that triggers transition from splash screen to main menu
class SplashTimerTask extends TimerTask {

	// Holds reference to the SplashActivity to access context and finish it
	final SplashActivity activity;

	/**
	 * Constructor sets the reference to the activity.
	 *
	 * @param activity The SplashActivity instance to navigate from.
	 */
	SplashTimerTask(SplashActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called when the timer delay has elapsed. Starts MenuActivity and
	 * finishes the splash screen.
	 */
	@Override
	public void run() {
		// Runs on the Timer's thread once the delay has passed. finish() removes the splash screen
		// from the back stack so Back does not return to it.
		Intent i = new Intent(activity.getApplicationContext(), MenuActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
