/*
 * Shows the third and last page of level buttons, level_17 to level_23, locking those beyond the
 * saved MAX_LVL and showing each one's stars. A level tap commits its LEVEL and SUB_LEVEL pair to
 * the default shared preferences and opens the tutorial or game screen depending on TUTORIAL_ON.
 * Back returns to Levels_1_Activity without writing anything, and there is no next page. The sound
 * player and ad banner live from onCreate to onDestroy.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Levels_2_Activity extends Activity implements View.OnClickListener {

	/**
	 * Created in onCreate, released and cleared in onDestroy; every use checks it for null first.
	 */
	private SoundManager soundPlayer;
	/**
	 * Ad view in the adContainer1 slot; loaded in onCreate, destroyed in onDestroy.
	 */
	private AdBanner adBanner;

	@Override
    public void onClick(View v) {
    	// Back and open all clear this, so only level taps commit and launch a play screen.
    	boolean bStartGame = true;
        if (null != soundPlayer) {
        	soundPlayer.play(1);
        }
        
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(Levels_2_Activity.this);
        Editor editPrefs = defaultPrefs.edit();

        // Button n maps to LEVEL n / 3 and SUB_LEVEL n % 3, e.g. level_17 gives LEVEL 5, SUB_LEVEL
        // 2, and level_23 gives LEVEL 7, SUB_LEVEL 2.
        switch (v.getId()) {
        // levels
        case R.id.level_17:
        	editPrefs.putInt("LEVEL", 5);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.level_18:
        	editPrefs.putInt("LEVEL", 6);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_19:
        	editPrefs.putInt("LEVEL", 6);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
        case R.id.level_20:
        	editPrefs.putInt("LEVEL", 6);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.level_21:
        	editPrefs.putInt("LEVEL", 7);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_22:
        	editPrefs.putInt("LEVEL", 7);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
        case R.id.level_23:
        	editPrefs.putInt("LEVEL", 7);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.back:
        	bStartGame = false;
            {
    			Intent i = new Intent(Levels_2_Activity.this, Levels_1_Activity.class);
    			startActivity(i);
    			finish();
        	}
        	break;
        case R.id.open_all:
        	// This branch clears bStartGame, so enabling the buttons keeps this screen open.
        	bStartGame = false;
            {
            	Resources res = getResources();
    	        String pkg = getPackageName();
            	
    	        for (int i = 17; i <= 23; i++) {
    	            Button bt = (Button)this.findViewById(res.getIdentifier("level_" + i, "id", pkg));
    	            bt.setEnabled(true);
    	        }
        	}
        	break;
        }
        if (bStartGame) {
	        // Commit the edits!
	        editPrefs.commit();
	
	        // A missing TUTORIAL_ON key counts as true, sending the player to the tutorial first.
	        if (defaultPrefs.getBoolean("TUTORIAL_ON", true)) {
	        	Intent i = new Intent(Levels_2_Activity.this, TutorialActivity.class);
	        	startActivity(i);
	        } else {
	        	Intent i = new Intent(Levels_2_Activity.this, GameActivity.class);
	        	startActivity(i);
	        }
        	finish();
        }
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.levels_2);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        soundPlayer = SoundManager.createIfEnabled(Levels_2_Activity.this);

        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf");
        TextView tvText = (TextView)findViewById(R.id.lvl_title);
        tvText.setTypeface(fontType);

        Resources res = getResources();
        String pkg = getPackageName();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Levels_2_Activity.this);
		// A missing MAX_LVL key yields 0, which leaves every button on this page disabled.
		int levelNum = prefs.getInt("MAX_LVL", 0);

		// Clamped to the last level, e.g. MAX_LVL 18 stays 18 and locks level_19 to level_23; 30
		// becomes 23 and unlocks all.
		levelNum = Math.min(levelNum, 23);

		for (int i = 17; i <= 23; i++) {
	        Button buttonLevel = (Button)this.findViewById(res.getIdentifier("level_" + i, "id", pkg));
			buttonLevel.setTypeface(fontType);
	        buttonLevel.setOnClickListener(this);
	
	        // Star images follow the stored count, e.g. LEVEL_20_STARS of 1 selects drawable
	        // star_1, and no stored count selects star_0.
	        ImageView viewStars = (ImageView)this.findViewById(res.getIdentifier("level_" + i + "_stars", "id", pkg));
	        int nStars = prefs.getInt("LEVEL_" + i + "_STARS", 0);
	        viewStars.setBackgroundResource(res.getIdentifier("star_" + nStars, "drawable", pkg));

	        if (i > levelNum) {
		        buttonLevel.setEnabled(false);
		        viewStars.setVisibility(View.INVISIBLE);
	        }
		}
		
		// Open all stays on this page, enabling level_17 to level_23 for this visit only, since
		// nothing is stored.
		View openAll = findViewById(R.id.open_all);
		openAll.setOnClickListener(this);

		// This page has a back button but no next button.
		Button buttonBack = (Button)findViewById(R.id.back);
		buttonBack.setTypeface(fontType);
		buttonBack.setOnClickListener(this);

        adBanner = new AdBanner(Levels_2_Activity.this, R.id.adContainer1);
        adBanner.load();
	}

	@Override
    protected void onDestroy() {
		if (null != soundPlayer) {
			soundPlayer.release();
			soundPlayer = null;
		}

        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }

        super.onDestroy();
	}
}
