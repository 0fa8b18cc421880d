/*
 * Shows the tutorial layout. A click on the view with id next plays sound 0, starts GameActivity
 * and finishes, so Back does not return to the tutorial. The sound manager is created in onCreate,
 * released in onDestroy and checked for null before each use.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class TutorialActivity extends Activity implements View.OnClickListener {
	private SoundManager soundManager;

	@Override
	public void onClick(View v) {
		if (soundManager != null) soundManager.play(0);
		startActivity(new Intent(this, GameActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be removed before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.tutorial);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		findViewById(R.id.next).setOnClickListener(this);
		soundManager = SoundManager.createIfEnabled(this);
	}

	@Override
	protected void onDestroy() {
		// Releases the sound player before teardown; the null assignment keeps a later call from
		// releasing it twice.
		if (soundManager != null) {
			soundManager.release();
			soundManager = null;
		}
		super.onDestroy();
	}
}
