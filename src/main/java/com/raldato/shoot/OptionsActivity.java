/*
 * Lets the player toggle sound, vibration and tutorial settings, each written at once as a boolean
 * in default shared preferences under SOUND_ON, VIBRO_ON or TUTORIAL_ON, all defaulting to true.
 * onCreate loads the flags and relabels any button whose flag is off; onClick flips a flag,
 * updates its label and commits. Turning sound off schedules a ClearTask on a Timer half a second
 * later, and onDestroy cancels that timer.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.Timer;

public class OptionsActivity extends Activity implements OnClickListener{
	
	private boolean soundOn;
	private boolean vibrationOn;
	private boolean tutorialOn;
	/**
	 * Null when sound was off at creation; it is created on demand when sound is switched back on.
	 */
	SoundManager soundManager;
	
	/**
	 * Runs ClearTask on its own background thread; cancelled in onDestroy so no task fires after
	 * the screen is gone.
	 */
	private Timer timer = new Timer();

	@Override
	public void onClick(View view) {
		// The click sound plays before the toggle, so switching sound off still plays it once,
		// while switching on plays nothing if no manager existed yet.
		if (soundManager != null) {
			soundManager.play(0);
		}
		// One editor serves every branch; only the three toggles commit, and the back button
		// writes nothing.
		Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
				
			case R.id.sound:
				soundOn = !soundOn;
		    	Button sound = (Button)findViewById(R.id.sound);
		    	if (soundOn) {
		    		sound.setText(getString(R.string.sound_on));
		    		if (soundManager == null) {
		    			soundManager = new SoundManager(this);
		    		}
		    	} else {
		    		sound.setText(getString(R.string.sound_off));
		    		// Hands this activity to ClearTask, which runs 500 ms later, after the click
		    		// sound started above.
		    		timer.schedule(new ClearTask(this), 500);
		    	}
		    	editor.putBoolean("SOUND_ON", soundOn);
		    	editor.commit();				
				break;
				
			case R.id.vibration:
				vibrationOn = !vibrationOn;
				Button vibrate = (Button)findViewById(R.id.vibration);
				if (vibrationOn) {
				  vibrate.setText(getString(R.string.vibration_on));
				} else {
					vibrate.setText(getString(R.string.vibration_off));
				}
				editor.putBoolean("VIBRO_ON", vibrationOn);
				editor.commit();
				break;

			case R.id.tutorial:
				tutorialOn = !tutorialOn;
				Button tutor = (Button) findViewById(R.id.tutorial);
				if (tutorialOn) {
					tutor.setText(getString(R.string.tutorial_on));
				} else {
					tutor.setText(getString(R.string.tutorial_off));
				}
				editor.putBoolean("TUTORIAL_ON", tutorialOn);
				editor.commit();
				break;
				
			default:
				break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.options);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		soundManager = SoundManager.createIfEnabled(this);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The same defaults of true are used by MenuActivity when it reads SOUND_ON.
		soundOn = prefs.getBoolean("SOUND_ON", true);
		vibrationOn = prefs.getBoolean("VIBRO_ON", true);
		tutorialOn = prefs.getBoolean("TUTORIAL_ON", true);
    
    	// Loaded from assets once and applied to the three toggle buttons; the back button keeps
    	// its default typeface.
    	Typeface font = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf"); 
    	Button sound = (Button)findViewById(R.id.sound);		
		sound.setOnClickListener(this);
		sound.setTypeface(font);
		// When a flag is on, the text from the layout is kept as it is.
		if (!soundOn) {
			sound.setText(getString(R.string.sound_off));
		}
		
		Button vibrate = (Button)findViewById(R.id.vibration);
		vibrate.setOnClickListener(this);
		vibrate.setTypeface(font);
		if (!vibrationOn)
		  vibrate.setText(getString(R.string.vibration_off));
		
		Button tutor = (Button) findViewById(R.id.tutorial);
		tutor.setOnClickListener(this);
		tutor.setTypeface(font);
	    if (!tutorialOn) {
	    	tutor.setText(getString(R.string.tutorial_off));
	    }
		
		
	    Button back = (Button)findViewById(R.id.back);
		back.setOnClickListener(this);
		
	}
	
	  
	  @Override
	  protected void onDestroy(){
	  	// Cancelling first stops any pending ClearTask before the sound manager is released.
	  	timer.cancel();
	  	if (soundManager != null)
	  	{
	  		soundManager.release();
	  		soundManager = null;
	  	}
	  	super.onDestroy();
	  }

}
