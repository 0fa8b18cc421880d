/*
 * Runs the main menu: it plays looping background music and button sounds, sends the five menu
 * buttons to the level, store, armory, options and exit screens, and blinks a bonus banner every
 * 300 ms through a Handler. A static instance field lets the static applyReward and onPayFailed
 * callbacks reach the live menu, so they can only act between onCreate and onDestroy. The banner
 * first opens NewerActivity for a one-time starter grant, recorded as BONUS_USED in default shared
 * preferences; after that it may start a purchase. Exit and back either start a purchase of item 8
 * or open ExitActivity, whose OK result finishes the menu.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import api.plugin.business.PushActivity;
import api.plugin.business.SignUpActivity;

import com.android.lib.LibUtil;
import com.android.lib.a.SdkConfig;
import com.droid.snail.api.SnailAD;
import com.raldato.activity.PayActivity;
import com.raldato.pay.shop.ShopItem;

public class MenuActivity extends PayActivity implements OnKeyListener, OnClickListener {
	private SoundManager soundManager;
	/**
	 * Gates BannerBlinkTask: once false, the next run returns without reposting, which ends the
	 * blink loop; restartBannerBlink sets it back to true and posts a new task.
	 */
	private Boolean bannerBlinking;
	private Handler bannerHandler;
	private Handler licenseHandler;
	
	/**
	 * Set in onCreate and cleared in onDestroy; the static reward and payment-failure callbacks
	 * call through it without checking for null.
	 */
	public static MenuActivity instance = null;
	/**
	 * Created in onResume only when SOUND_ON is true and released in onPause, so the music plays
	 * only while the menu is in front.
	 */
	private MediaPlayer bgMusic = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		setContentView(R.layout.menu);
		
		// Makes the hardware volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Every later use of soundManager is guarded by a null check.
		soundManager = SoundManager.createIfEnabled(this);
		
		Button start = (Button)findViewById(R.id.start);
		start.setOnClickListener(this);
		
		Button store = (Button)findViewById(R.id.store);
		store.setOnClickListener(this);
		
		Button armory = (Button)findViewById(R.id.armory);
		armory.setOnClickListener(this);
		
		Button options = (Button)findViewById(R.id.options);
		options.setOnClickListener(this);
		
		Button exit = (Button)findViewById(R.id.exit);
		exit.setOnClickListener(this);
		
		Button banner = (Button)findViewById(R.id.banner);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean bonusUsed = prefs.getBoolean("BONUS_USED", false);
		// Once the starter bonus has been claimed the banner shows a different image; it blinks
		// either way.
		if (bonusUsed) {
			banner.setBackgroundResource(R.drawable.get_my_bonus_gun);
		}
		bannerBlinking = true;
		banner.setOnClickListener(this);
		
		instance = this;
		bannerHandler = new Handler();
		// The first blink toggle fires after 300 ms, and each BannerBlinkTask run reposts itself
		// at the same interval.
		bannerHandler.postDelayed(new BannerBlinkTask(), 300);
		licenseHandler = new Handler();
		// Twenty seconds after creation LicenseCheckTask may end the whole process.
		licenseHandler.postDelayed(new LicenseCheckTask(), 20000);
		
		SnailAD.init(this);
		
	}
	
	@Override
	protected void onDestroy(){
		if (soundManager != null)
		{
			soundManager.release();
			soundManager = null;
		}
		
		super.onDestroy();
		// Cleared after super.onDestroy so the static callbacks no longer reach this destroyed
		// activity.
		instance  = null;
	}
	
	@Override
	protected void onPause() {
		
		if (bgMusic != null) {
			// Releasing instead of pausing means onResume must build a new player, which is why it
			// tests for null.
			bgMusic.release();
			bgMusic = null;
		}
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean soundOn = prefs.getBoolean("SOUND_ON", true);
		if (bgMusic == null) {
			if (soundOn) {
				bgMusic = MediaPlayer.create(this, R.raw.back_music);
			}
       	if (bgMusic != null) {
       		bgMusic.setLooping(true);
       	   bgMusic.start();
       	}
		}
		
		// Re-evaluates createIfEnabled each time the menu comes back to the front; the old
		// instance is released first so it is not leaked.
		if (soundManager != null)
		{
			soundManager.release();
			soundManager = null;
		}
		soundManager = SoundManager.createIfEnabled(this);
		super.onResume();
		// With scoreEnabled set, the sign-up flow is shown on every resume, and
		// SignUpRewardListener grants the reward for the reported day.
		if (VersionConfig.scoreEnabled) {
			SignUpActivity.show(this, new SignUpRewardListener());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 0 is ExitActivity: an OK result there finishes the menu.
		if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
			finish();
		}

		// Request code 1 is NewerActivity: an OK result adds 8000 EXP and one each of items 0 to
		// 2, then sets BONUS_USED so the banner takes the purchase path from then on; the toast
		// announces the grant.
		if (1 == requestCode  && resultCode == Activity.RESULT_OK) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			long exp = prefs.getLong("EXP", 0);
			Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();	
			editor.putLong("EXP", exp + 8000);
			editor.putBoolean("BONUS_USED", true);
			editor.commit();
			for (int i = 0; i < 3; i ++) {
				ProgressStore.addItemCount(i, 1);
			}
			Toast.makeText(getApplicationContext(), "已增加8000金币、1发子弹、1个心率丸、1次子弹改良", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Chooses the level page from MAX_LVL: above 16 gives page 2, 9 to 16 gives page 1, and 0 to 8
	 * or no saved value gives page 0; for example MAX_LVL 12 opens Levels_1_Activity.
	 */
	private Intent levelPageIntent(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
		
		int maxLevel = prefs.getInt("MAX_LVL", 0);
		
		if(maxLevel > 16){
			return new Intent(this, Levels_2_Activity.class);
		}else if(maxLevel > 8){
			return new Intent(this, Levels_1_Activity.class);
		}else{
			return new Intent(this, Levels_0_Activity.class);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.start:
			if (soundManager != null) {
				soundManager.play(1);
			}
			intent = levelPageIntent();
			startActivity(intent);
			break;
		case R.id.store:
			if (soundManager != null) {
				soundManager.play(0);
			}
			intent = new Intent(this, Store_0_Activity.class);
			startActivity(intent);
			break;
		case R.id.armory:
			if (soundManager != null) {
				soundManager.play(0);
			}
			intent = new Intent(this, Armory_0_Activity.class);
			startActivity(intent);
			break;
		case R.id.options:
			if (soundManager != null) {
				soundManager.play(0);
			}
			intent = new Intent(this, OptionsActivity.class);
			startActivity(intent);
			break;
		case R.id.exit:
			if (soundManager != null) {
				soundManager.play(0);
			}
			// With pauseEnabled, exit starts a purchase of item 8 instead of the dialog; if that
			// payment fails, onPayFailed falls back to the dialog.
			if (VersionConfig.pauseEnabled) {
				PayActivity.startPayment(ShopItem.ITEMS[8]);
			} else {
				showExitDialog();
			}
			break;
		case R.id.banner:
			if (soundManager != null) {
				soundManager.play(5);
			}
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// After the bonus is used the banner starts a purchase of item 7 only when hintEnabled
			// is set, and otherwise does nothing; before that it opens NewerActivity under request
			// code 1.
			if (prefs.getBoolean("BONUS_USED", false)) {
				if (VersionConfig.hintEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[7]);
				}
			} else {
				intent = new Intent(this, NewerActivity.class);
				this.startActivityForResult(intent, 1);
			}
			// A click stops the blink loop and hides the banner; within this instance only a
			// failed item 7 payment restarts it, through onPayFailed.
			bannerBlinking = false;
			setBannerState(false, false);
			break;
		default:
			break;
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back behaves like the exit button; returning true consumes the key so the default
    	// handling does not finish the activity.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (VersionConfig.pauseEnabled) {
    			PayActivity.startPayment(ShopItem.ITEMS[8]);
    		} else {
    			showExitDialog();
    		}
				return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event to the default handling.
		return false;
	}
	
	/**
	 * Reward for item 7 is 100000 EXP plus hiding the banner; item 8 is 100000 EXP plus two of
	 * each of items 0 to 2. Item 7 needs a live menu instance.
	 */
	public static void applyReward(int item) {
		switch (item) {
		case 7:
			ProgressStore.addExp(100000);
			instance.setBannerState(false, false);
			break;
		case 8:
			// Item 8 does not touch the UI, so unlike item 7 it does not use the menu instance.
			ProgressStore.addExp(100000);
			for (int i = 0; i < 3; i ++) {
				ProgressStore.addItemCount(i, 2);
			}
			break;
		}
	}
	
	/**
	 * Undoes the step taken before payment: item 7 resumes the banner blink that the click
	 * stopped, item 8 falls back to the exit dialog. Both call through the static instance.
	 */
	public static void onPayFailed(int item) {
		switch (item) {
		case 7:
			instance.restartBannerBlink();
			break;
		case 8:
			instance.showExitDialog();
			break;
		}
	}
	
	/**
	 * The new task starts with visible true, so its first run shows the banner at full alpha.
	 */
	private void restartBannerBlink() {
		bannerBlinking = true;
		bannerHandler.postDelayed(new BannerBlinkTask(), 300);
	}
	
	/**
	 * When active, the button is shown and clickable at full alpha if opaque is true, otherwise at
	 * half alpha; when inactive it is hidden and its click listener removed.
	 */
	private void setBannerState(Boolean opaque, Boolean active) {
		Button banner = (Button)findViewById(R.id.banner);
		
		if (active) {
			banner.setOnClickListener(this);
			banner.setVisibility(View.VISIBLE);
	    if (opaque) {
				banner.setAlpha(1f);
	    } else {
	    	banner.setAlpha(0.5f);
	    }
		} else {
			banner.setOnClickListener(null);
			banner.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Runs through the static instance with request code 0, so an OK result from ExitActivity
	 * finishes the menu in onActivityResult; clearing bannerBlinking makes the pending blink run
	 * stop reposting.
	 */
	private void showExitDialog() {
		Intent intent = new Intent();
		intent.putExtra("type", 0);
		intent.setClass(instance, ExitActivity.class);
		bannerBlinking = false;
		instance.startActivityForResult(intent, 0);
	}

	/**
	 * Ends the whole process with System.exit(0) unless the SDK reports a debug build or the
	 * library config passes the test check with argument 0; it runs once, 20 seconds after
	 * onCreate.
	 */
	public class LicenseCheckTask implements Runnable {
		@Override
		public void run() {
			if (!SdkConfig.isDebug(MenuActivity.this) && 
					!LibUtil.isTest(LibUtil.getConfig(MenuActivity.this), 0)) {
				System.exit(0);
			}
		}
	}
	
	/**
	 * Maps login days 1 to 7 to rewards: odd days add EXP (2000, 4000, 8000, 20000) and even days
	 * add 5 of item 1, 2 or 0; any other day grants nothing. Each grant is announced with a long
	 * toast.
	 */
	class SignUpRewardListener implements SignUpActivity.Listener {
		@Override
		public void onReward(int day) {
			switch (day) {
			case 1:
				Toast.makeText(MenuActivity.this, "第一天登陆，奖励金币:2000", Toast.LENGTH_LONG).show();
				ProgressStore.addExp(2000);
				break;
			case 2:
				Toast.makeText(MenuActivity.this, "第二天登陆，奖励5瓶心率丸。", Toast.LENGTH_LONG).show();
				ProgressStore.addItemCount(1, 5);
				break;
			case 3:
				Toast.makeText(MenuActivity.this, "第三天登陆，奖励金币:4000", Toast.LENGTH_LONG).show();
				ProgressStore.addExp(4000);
				break;
			case 4:
				Toast.makeText(MenuActivity.this, "第四天登陆，奖励5次子弹改良。", Toast.LENGTH_LONG).show();
				ProgressStore.addItemCount(2, 5);
				break;
			case 5:
				Toast.makeText(MenuActivity.this, "第五天登陆，奖励金币:8000", Toast.LENGTH_LONG).show();
				ProgressStore.addExp(8000);
				break;
			case 6:
				Toast.makeText(MenuActivity.this, "第六天登陆，奖励5发普通子弹。", Toast.LENGTH_LONG).show();
				ProgressStore.addItemCount(0, 5);
				break;
			case 7:
				Toast.makeText(MenuActivity.this, "第七天登陆，奖励金币:20000", Toast.LENGTH_LONG).show();
				ProgressStore.addExp(20000);
				break;
			default:
				break;
			}
		}
		@Override
		public void onFinish() {
			if (VersionConfig.helpEnabled) {
				PushActivity.show(MenuActivity.this);
			}
		}
	}
	
	/**
	 * Alternates the banner between full and half alpha every 300 ms, and re-registers its click
	 * listener each time; the visible field holds the phase and flips before each setBannerState
	 * call.
	 */
	public class BannerBlinkTask implements Runnable {
		boolean visible = true;
		@Override
		public void run() {
			if (bannerBlinking) {
				if (visible) {
					visible = false;
					setBannerState(true, true);
				} else {
					visible = true;
					setBannerState(false, true);
				}
				// Reposting this same object keeps the phase from one run to the next.
				bannerHandler.postDelayed(this, 300);
			}
		}
	}
}
