/*
 * Shows the first store page of guns: slot 0 is always selectable, and five more slots with
 * resource ids 1, 2, 3, 4 and 11 are each unlocked by paying their LevelLoader price from the EXP
 * balance held by ProgressStore. Unlock state is kept in default shared preferences as
 * SLOT_<id>_OPEN and mirrored in slotUnlocked, indexed by the slot's position 0 to 4. Picking an
 * unlocked slot saves it as GUN and closes the page, while a lock the player cannot afford may
 * start a purchase of item 3, whose reward arrives through the static applyReward. Lock icons are
 * redrawn after every balance change to show which ones are affordable.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldato.activity.PayActivity;
import com.raldato.pay.shop.ShopItem;

public class Store_0_Activity extends Activity implements OnClickListener {
	
	private SharedPreferences prefs;	
	/**
	 * Local copy of the ProgressStore balance, reloaded after each change by refreshExpDisplay;
	 * the click handlers compare prices against it.
	 */
	private long exp;
	/**
	 * Index 0 to 3 holds slots 1 to 4 and index 4 holds slot 11.
	 */
	private boolean[] slotUnlocked = new boolean[5];
	private SoundManager soundManager;

	private AdBanner adBanner;

	
	/**
	 * Applies delta to the stored balance, then rereads it instead of adding locally, so the label
	 * shows what ProgressStore holds; for example a balance of 12000 with delta -5000 shows 7000.
	 * It ends by recolouring the locks.
	 */
	private void refreshExpDisplay(long delta) {
		ProgressStore.addExp(delta);
		exp = ProgressStore.getExp();
		TextView expTitle = (TextView)findViewById(R.id.exp_title);
		expTitle.setText(getString(R.string.exp_title) + 
			" " + exp);
		updateSlotLocks();				
	}
	
	private void unlockSlot(int slotId) {
		// Maps slot id 11 to position 5 so it fills the last array entry; ids 1 to 4 map to
		// themselves, so slot 3 sets slotUnlocked[2].
		int i = slotId == 11 ? 5 : slotId;
		slotUnlocked[i - 1] = true;
		Resources res = getResources();
		String pkg = getPackageName();
		
		// The lock button and the unlock label are found by ids built from the slot number and
		// hidden, and the slot takes the drawable of the same name in place of its locked look.
		findViewById(res.getIdentifier("slot_" + slotId + "_lock", "id", pkg)).setVisibility(View.INVISIBLE);
		findViewById(res.getIdentifier("slot_" + slotId + "_unlock", "id", pkg)).setVisibility(View.INVISIBLE);
		
		findViewById(res.getIdentifier("slot_" + slotId, "id", pkg)).setBackgroundResource(res.getIdentifier("slot_" + slotId, "drawable", pkg));
		
		Editor editor = prefs.edit();
		// Persisted so that onCreate shows this slot as open on later visits.
		editor.putBoolean("SLOT_" + slotId + "_OPEN", true);
		editor.commit();
	}
			
	/**
	 * Only locks that are still visible are recoloured: lock when the balance covers the price,
	 * lock_default otherwise; with exp 3000 and a price of 5000 the lock shows lock_default.
	 */
	private void updateSlotLocks() {
		Resources res = getResources();
		String pkg = getPackageName();
		for (int i = 1; i <= 5; i ++) {
			// the fifth slot uses the resource id 11
			int slotId = i == 5 ? 11 : i;
			Button lock = (Button)findViewById(res.getIdentifier("slot_" + slotId + "_lock", "id", pkg));
			if (lock.getVisibility() == View.VISIBLE) {
				if (exp >= LevelLoader.getItemPrice(i == 5 ? 11 : i)) {
					lock.setBackgroundResource(R.drawable.lock);
				} else {
					lock.setBackgroundResource(R.drawable.lock_default);
				}
			}
		}
	}
	
	/**
	 * Stores the slot id (0 to 4 or 11) under GUN; every caller finishes the page right after.
	 */
	private void saveSelectedGun(int id) {
		Editor editor = prefs.edit();
		editor.putInt("GUN", id);
		editor.commit();
	}
	

	@Override
	public void onClick(View v) {		
		
		// All five prices are read on every click, whatever was clicked.
		int price1 = LevelLoader.getItemPrice(1);
		int price2 = LevelLoader.getItemPrice(2);
		int price3 = LevelLoader.getItemPrice(3);
		int price4 = LevelLoader.getItemPrice(4);
		int price11 = LevelLoader.getItemPrice(11);
		
		switch(v.getId()){
		case R.id.slot_0:
			if (soundManager != null){
				soundManager.play(1);
			}
			saveSelectedGun(0);
			finish();
			break;
		case R.id.slot_1:
			// Tapping a locked slot only plays sound 6; buying happens through its separate lock
			// button.
			if (slotUnlocked[0]) {
				if (soundManager != null){
					soundManager.play(1);
				}
				saveSelectedGun(1);
				finish();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
			}			
			break;
		case R.id.slot_1_lock:
			// With price 4000 and exp 5000 the balance drops to 1000 and the slot opens; a price
			// equal to the balance is accepted. The second updateSlotLocks call skips the lock
			// that unlockSlot has just hidden.
			if (price1 <= exp) {
				if (soundManager != null) {
					soundManager.play(5);
				}
				refreshExpDisplay(-price1);
				unlockSlot(1);
				updateSlotLocks();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
				// When the balance is short, a purchase of item 3 starts only if lockHintEnabled
				// is set; its reward adds 100000 EXP through applyReward but does not unlock the
				// slot.
				if (VersionConfig.lockHintEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[3]);
				}
			}
			break;
		case R.id.slot_2:
			if (slotUnlocked[1]) {
				if (soundManager != null){
					soundManager.play(1);
				}
				saveSelectedGun(2);
				finish();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
			}			
			break;
		case R.id.slot_2_lock:
			if (price2 <= exp) {
				if (soundManager != null) {
					soundManager.play(5);
				}
				refreshExpDisplay(-price2);
				unlockSlot(2);
				updateSlotLocks();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
				if (VersionConfig.lockHintEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[3]);
				}
			}
			break;
		case R.id.slot_3:
			if (slotUnlocked[2]) {
				if (soundManager != null){
					soundManager.play(1);
				}
				saveSelectedGun(3);
				finish();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
			}			
			break;
		case R.id.slot_3_lock:
			if (price3 <= exp) {
				if (soundManager != null) {
					soundManager.play(5);
				}
				refreshExpDisplay(-price3);
				unlockSlot(3);
				updateSlotLocks();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
				if (VersionConfig.lockHintEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[3]);
				}
			}
			break;
		case R.id.slot_4:
			if (slotUnlocked[3]) {
				if (soundManager != null){
					soundManager.play(1);
				}
				saveSelectedGun(4);
				finish();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
			}			
			break;
		case R.id.slot_4_lock:
			if (price4 <= exp) {
				if (soundManager != null) {
					soundManager.play(5);
				}
				refreshExpDisplay(-price4);
				unlockSlot(4);
				updateSlotLocks();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
				if (VersionConfig.lockHintEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[3]);
				}
			}
			break;
		case R.id.slot_11:
			if (slotUnlocked[4]) {
				if (soundManager != null){
					soundManager.play(1);
				}
				saveSelectedGun(11);
				finish();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
			}			
			break;
		case R.id.slot_11_lock:
			if (price11 <= exp) {
				if (soundManager != null) {
					soundManager.play(5);
				}
				refreshExpDisplay(-price11);
				unlockSlot(11);
				updateSlotLocks();
			} else {
				if (soundManager != null){
					soundManager.play(6);
				}
				if (VersionConfig.lockHintEnabled) {
					PayActivity.startPayment(ShopItem.ITEMS[3]);
				}
			}
			break;		
		case R.id.hack:
			if (soundManager != null) {
				soundManager.play(5);
			}
			// Adds 5000 EXP straight to the stored balance on each tap.
			refreshExpDisplay(5000);
			break;
		case R.id.next:
			if (soundManager != null) {
				soundManager.play(0);
			}
			Intent intent = new Intent(this, Store_1_Activity.class);
			startActivity(intent);
			// Disabling next before finishing keeps a second tap from starting another store page.
			findViewById(R.id.next).setEnabled(false);
			finish();
		  break;
		}
	}
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.store_0);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		soundManager = SoundManager.createIfEnabled(this);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		exp = ProgressStore.getExp();		
		
		Resources res = getResources();
		String pkg = getPackageName();
		// Uses the same position-to-id mapping as updateSlotLocks; open slots lose their lock and
		// label and show their own drawable, and every slot and lock button gets this listener.
		for (int i = 1; i <= 5; i ++) {
			int slotId = i == 5 ? 11 : i;
			slotUnlocked[i - 1] = prefs.getBoolean("SLOT_" + slotId + "_OPEN", false);
			TextView unlock = (TextView)findViewById(res.getIdentifier("slot_" + slotId + "_unlock", "id", pkg));
			unlock.setTypeface(font);
			Button btn = (Button)findViewById(res.getIdentifier("slot_" + slotId, "id", pkg));
			Button lock = (Button)findViewById(res.getIdentifier("slot_" + slotId + "_lock", "id", pkg));
			if (slotUnlocked[i - 1]) {
				lock.setVisibility(View.INVISIBLE);
				btn.setBackgroundResource(res.getIdentifier("slot_" + slotId, "drawable", pkg));
				unlock.setVisibility(View.INVISIBLE);
			}
			btn.setOnClickListener(this);
			lock.setOnClickListener(this);
		}
		
		TextView expTitle = (TextView)findViewById(R.id.exp_title);
		expTitle.setText(getString(R.string.exp_title) + 
			" " + exp);
		expTitle.setTypeface(font);
		
		findViewById(R.id.next).setOnClickListener(this);
		findViewById(R.id.slot_0).setOnClickListener(this);
	
		// Runs after exp is loaded, since it compares each visible lock against that balance.
		updateSlotLocks();
		
		findViewById(R.id.hack).setOnClickListener(this);
		// The ad banner is destroyed in onDestroy.
		adBanner = new AdBanner(this, R.id.adContainer1);
		adBanner.load();
		
		// The static instance lets applyReward reach this screen; it stays null whenever
		// the store is not open.
		instance = this;
		
	}
	
	@Override
	protected void onDestroy(){
		if (soundManager != null)
		{
			soundManager.release();
			soundManager = null;
		}
		if (adBanner != null) {
			adBanner.destroy();
			adBanner = null;
		}
		super.onDestroy();
		instance  = null;
	}
	
	static Store_0_Activity instance = null;
	
	/**
	 * Only item 3 is handled; it grants 100000 EXP and updates the display. Rewards arriving while
	 * the store is closed are dropped.
	 */
	public static void applyReward(int item) {
		if (instance != null) {
			switch (item) {
			case 3:
				instance.refreshExpDisplay(100000);
				break;
			}
		}
	}
	
	/**
	 * True between onCreate and onDestroy of a store page, which is when applyReward has an
	 * effect.
	 */
	public static boolean isActive() {
		return instance != null;
	}

}
