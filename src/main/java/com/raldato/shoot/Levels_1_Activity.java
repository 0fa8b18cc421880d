/*
 * Shows the second page of level buttons, level_9 to level_16, with the same locking, star display
 * and launch flow as the first page. A level tap stages LEVEL and SUB_LEVEL in the default shared
 * preferences, commits them and opens the tutorial or game screen depending on TUTORIAL_ON. Back
 * returns to Levels_0_Activity and next goes to Levels_2_Activity, each closing this page without
 * writing preferences. The sound player and ad banner live from onCreate to onDestroy.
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

public class Levels_1_Activity extends Activity implements View.OnClickListener {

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
    	// Only level taps leave this true; back, next and open all clear it so nothing is
    	// committed.
    	boolean bStartGame = true;
        if (null != soundPlayer) {
        	soundPlayer.play(1);
        }
        
        // Staged edits are discarded unless a level tap reaches the commit below.
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(Levels_1_Activity.this);
        Editor editPrefs = defaultPrefs.edit();

        // Button n maps to LEVEL n / 3 and SUB_LEVEL n % 3, e.g. level_13 gives LEVEL 4, SUB_LEVEL
        // 1, and level_16 gives LEVEL 5, SUB_LEVEL 1.
        switch (v.getId()) {
        // levels
        case R.id.level_9:
        	editPrefs.putInt("LEVEL", 3);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_10:
        	editPrefs.putInt("LEVEL", 3);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
        case R.id.level_11:
        	editPrefs.putInt("LEVEL", 3);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.level_12:
        	editPrefs.putInt("LEVEL", 4);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_13:
        	editPrefs.putInt("LEVEL", 4);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
        case R.id.level_14:
        	editPrefs.putInt("LEVEL", 4);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.level_15:
        	editPrefs.putInt("LEVEL", 5);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_16:
        	editPrefs.putInt("LEVEL", 5);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
            case R.id.next:
                bStartGame = false;
                
                // Page switches close this page, so the three level pages replace one another.
                startActivity(new Intent(Levels_1_Activity.this, Levels_2_Activity.class));
                finish();
                break;
            case R.id.back:
                bStartGame = false;
                startActivity(new Intent(Levels_1_Activity.this, Levels_0_Activity.class));
                finish();
                break;
        // This branch clears bStartGame, so enabling the buttons keeps this screen open.
        case R.id.open_all:
        	bStartGame = false;
            {
            	Resources res = getResources();
    	        String pkg = getPackageName();
            	
    	        for (int i = 9; i <= 17; i++) {
    	            Button bt = (Button)this.findViewById(res.getIdentifier("level_" + i, "id", pkg));
    	            bt.setEnabled(true);
    	        }
        	}
        	break;
        }
        if (bStartGame) {
	        // Commit the edits!
	        editPrefs.commit();
	
	        // A missing TUTORIAL_ON key counts as true, so the tutorial is chosen until the flag
	        // is stored as false.
	        if (defaultPrefs.getBoolean("TUTORIAL_ON", true)) {
	        	Intent i = new Intent(Levels_1_Activity.this, TutorialActivity.class);
	        	startActivity(i);
	        } else {
	        	Intent i = new Intent(Levels_1_Activity.this, GameActivity.class);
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
		setContentView(R.layout.levels_1);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        soundPlayer = SoundManager.createIfEnabled(Levels_1_Activity.this);

        // One font instance is shared by the title, level buttons, back and next.
        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf");
        TextView tvText = (TextView)findViewById(R.id.lvl_title);
        tvText.setTypeface(fontType);

        Resources res = getResources();
        String pkg = getPackageName();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Levels_1_Activity.this);
		// A missing MAX_LVL key yields 0, which below 9 leaves every button on this page disabled.
		int levelNum = prefs.getInt("MAX_LVL", 0);

		// Clamped to this page's last index, e.g. MAX_LVL 20 becomes 16 and all buttons here stay
		// enabled; MAX_LVL 10 locks level_11 to level_16.
		levelNum = Math.min(levelNum, 16);

		// The loop index matches the layout ids and the stored star keys, e.g. i = 12 reads
		// level_12, level_12_stars and LEVEL_12_STARS.
		for (int i = 9; i <= 16; i++) {
	        Button buttonLevel = (Button)this.findViewById(res.getIdentifier("level_" + i, "id", pkg));
			buttonLevel.setTypeface(fontType);
	        buttonLevel.setOnClickListener(this);
	
	        ImageView viewStars = (ImageView)this.findViewById(res.getIdentifier("level_" + i + "_stars", "id", pkg));
	        int nStars = prefs.getInt("LEVEL_" + i + "_STARS", 0);
	        // A count of 3 selects drawable star_3; a count with no matching drawable resolves to
	        // id 0.
	        viewStars.setBackgroundResource(res.getIdentifier("star_" + nStars, "drawable", pkg));

	        if (i > levelNum) {
		        buttonLevel.setEnabled(false);
		        viewStars.setVisibility(View.INVISIBLE);
	        }
		}
		
		View openAll = findViewById(R.id.open_all);
		openAll.setOnClickListener(this);

		Button buttonBack = (Button)findViewById(R.id.back);
		buttonBack.setTypeface(fontType);
		buttonBack.setOnClickListener(this);

		Button buttonNext = (Button)findViewById(R.id.next);
		buttonNext.setTypeface(fontType);
		buttonNext.setOnClickListener(this);

        adBanner = new AdBanner(Levels_1_Activity.this, R.id.adContainer1);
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
