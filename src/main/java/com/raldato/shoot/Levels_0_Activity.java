/*
 * Shows the first page of level buttons, level_0 to level_8, unlocking those up to the saved
 * MAX_LVL progress and showing each one's star image. A tap on a level writes its LEVEL and
 * SUB_LEVEL pair to the default shared preferences, then opens the tutorial or the game screen
 * depending on TUTORIAL_ON. The next button and the open-all control switch to the second page,
 * Levels_1_Activity. The sound player and ad banner are created in onCreate and released in
 * onDestroy.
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

public class Levels_0_Activity extends Activity implements View.OnClickListener {

	/**
	 * Created in onCreate, released and cleared in onDestroy; every use checks it for null first.
	 */
	private SoundManager soundPlayer;
    /**
     * Ad view bound to the adContainer1 slot of the layout; loaded in onCreate and destroyed in
     * onDestroy.
     */
    private AdBanner adBanner;

	@Override
    public void onClick(View v) {
    	// Cleared by the navigation branches, so only a level tap commits the preference edits and
    	// launches a play screen.
    	boolean bStartGame = true;
        if (null != soundPlayer) {
        	// The click sound plays for every tap, navigation included.
        	soundPlayer.play(1);
        }
        
        // Edits are only staged here; they are written only when bStartGame stays true, so
        // navigation taps drop them.
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(Levels_0_Activity.this);
        Editor editPrefs = defaultPrefs.edit();

        // Each LEVEL value groups three buttons: button n maps to LEVEL n / 3 and SUB_LEVEL n % 3,
        // e.g. level_5 gives LEVEL 1, SUB_LEVEL 2.
        switch (v.getId()) {
        // levels
        case R.id.level_0:
        	editPrefs.putInt("LEVEL", 0);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_1:
        	editPrefs.putInt("LEVEL", 0);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
        case R.id.level_2:
        	editPrefs.putInt("LEVEL", 0);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.level_3:
        	editPrefs.putInt("LEVEL", 1);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_4:
        	editPrefs.putInt("LEVEL", 1);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
        case R.id.level_5:
        	editPrefs.putInt("LEVEL", 1);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.level_6:
        	editPrefs.putInt("LEVEL", 2);
        	editPrefs.putInt("SUB_LEVEL", 0);
        	break;
        case R.id.level_7:
        	editPrefs.putInt("LEVEL", 2);
        	editPrefs.putInt("SUB_LEVEL", 1);
        	break;
        case R.id.level_8:
        	editPrefs.putInt("LEVEL", 2);
        	editPrefs.putInt("SUB_LEVEL", 2);
        	break;
        case R.id.next:
        	bStartGame = false;
            {
    			Intent i = new Intent(Levels_0_Activity.this, Levels_1_Activity.class);
    			startActivity(i);
    			// Closing this page means the level pages replace one another instead of piling
    			// up.
    			finish();
        	}
        	break;
        case R.id.open_all:
            {
            	Resources res = getResources();
    	        String pkg = getPackageName();
            	
    	        // Buttons are found by resource name, so these bounds must match the level_N ids
    	        // in the levels_0 layout; an unknown name resolves to id 0 and findViewById then
    	        // returns null.
    	        for (int i = 0; i <= 8; i++) {
    	            Button bt = (Button)this.findViewById(res.getIdentifier("level_" + i, "id", pkg));
    	            bt.setEnabled(true);
    	        }

        		// The next page opens as well; no game screen starts from this branch.
        		bStartGame = false;
        		Intent i = new Intent(Levels_0_Activity.this, Levels_1_Activity.class);
    			startActivity(i);
    			finish();
        	}
        	break;
        }
        if (bStartGame) {
	        // Commit the edits!
	        editPrefs.commit();
	
	        // A missing TUTORIAL_ON key counts as true, so the tutorial screen is chosen until the
	        // flag is stored as false.
	        if (defaultPrefs.getBoolean("TUTORIAL_ON", true)) {
	        	Intent i = new Intent(Levels_0_Activity.this, TutorialActivity.class);
	        	startActivity(i);
	        } else {
	        	Intent i = new Intent(Levels_0_Activity.this, GameActivity.class);
	        	startActivity(i);
	        }
        	finish();
        }
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.levels_0);
        // Volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        soundPlayer = SoundManager.createIfEnabled(Levels_0_Activity.this);

        // One font instance is shared by the title, the level buttons and the next button.
        Typeface fontType = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf");
        TextView tvText = (TextView)findViewById(R.id.lvl_title);
        tvText.setTypeface(fontType);

        Resources res = getResources();
        String pkg = getPackageName();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Levels_0_Activity.this);
		
		// A missing MAX_LVL key yields 0, which leaves only level_0 enabled.
		int levelNum = prefs.getInt("MAX_LVL", 0);

		// Clamped to this page's last index, e.g. MAX_LVL 12 becomes 8 and every button here stays
		// enabled.
		levelNum = Math.min(levelNum, 8);

		for (int i = 0; i <= 8; i++) {
	        Button buttonLevel = (Button)this.findViewById(res.getIdentifier("level_" + i, "id", pkg));
			buttonLevel.setTypeface(fontType);
	        buttonLevel.setOnClickListener(this);
	
	        // The star image name comes from the stored count, e.g. LEVEL_4_STARS of 2 selects
	        // drawable star_2; no stored count gives star_0.
	        ImageView viewStars = (ImageView)this.findViewById(res.getIdentifier("level_" + i + "_stars", "id", pkg));
	        int nStars = prefs.getInt("LEVEL_" + i + "_STARS", 0);
	        viewStars.setBackgroundResource(res.getIdentifier("star_" + nStars, "drawable", pkg));

	        // With MAX_LVL 3, buttons level_4 to level_8 are disabled and their stars hidden.
	        if (i > levelNum) {
		        buttonLevel.setEnabled(false);
		        viewStars.setVisibility(View.INVISIBLE);
	        }
		}
		
		View openAll = findViewById(R.id.open_all);
		openAll.setOnClickListener(this);

        Button buttonNext = (Button)findViewById(R.id.next);
        buttonNext.setTypeface(fontType);
        buttonNext.setOnClickListener(this);

        adBanner = new AdBanner(Levels_0_Activity.this, R.id.adContainer1);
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
