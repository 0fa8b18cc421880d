/*
 * A store screen where six gun slots are bought with the experience total from ProgressStore and
 * then chosen. Slots 1..5 hold guns 5..9 and slot 6 holds gun 12. Unlock state lives in
 * preferences under SLOT_<gun>_OPEN and in slotUnlocked, indexed by slot minus one. Tapping an
 * unlocked slot saves GUN and closes the screen. Tapping a lock buys that gun if coins cover its
 * price; otherwise it plays sound 6 and may start a payment. applyReward reaches the live screen
 * through the static instance.
 */
package com.raldato.shoot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldato.activity.PayActivity;
import com.raldato.pay.shop.ShopItem;

public class Store_1_Activity extends Activity implements View.OnClickListener {
	private SoundManager soundManager;
	/**
	 * Index 0..4 is guns 5..9 and index 5 is gun 12.
	 */
	private boolean[] slotUnlocked = new boolean[6];
	/**
	 * A cached copy of ProgressStore.getExp(). addExp and onCreate refresh it.
	 */
	private long coins;
	private AdBanner adBanner;

	/**
	 * A negative exp spends coins. The total is then read back, so the label and lock colours
	 * match the stored value.
	 */
	private void addExp(int exp) {
		ProgressStore.addExp(exp);
		coins = ProgressStore.getExp();
		TextView tvCoins = (TextView)findViewById(R.id.exp_title);
		tvCoins.setText(getString(R.string.exp_title) + ' ' + coins);
		refreshSlotLocks();
	}

	/**
	 * Takes a gun number: 7 maps to index 2 and 12 maps to index 5.
	 */
	private void unlockSlot(int index) {
		slotUnlocked[index == 12 ? 5 : index-5] = true;
		// hide lock and unlock views and show the slot's picture
		Resources res = getResources();
		String pkg = getPackageName();
		// View ids are looked up by name; e.g. gun 7 gives slot_7_lock and slot_7_unlock.
		findViewById(res.getIdentifier("slot_" + index + "_lock", "id", pkg)).setVisibility(View.INVISIBLE);
		findViewById(res.getIdentifier("slot_" + index + "_unlock", "id", pkg)).setVisibility(View.INVISIBLE);
		// The slot button gets the drawable whose name matches its id, so the gun's picture
		// replaces the slot's background.
		findViewById(res.getIdentifier("slot_" + index, "id", pkg)).setBackgroundResource(
				res.getIdentifier("slot_" + index, "drawable", pkg));
		// save unlock state
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("SLOT_" + index + "_OPEN", true);
		// commit writes synchronously, so the unlock is stored before the screen can close.
		edit.commit();
	}

	/**
	 * Only locks that are still visible are recoloured. They get lock when coins reach the gun's
	 * price and lock_default otherwise; e.g. 500 coins against price 300 gives lock.
	 */
	private void refreshSlotLocks() {
		Resources res = getResources();
		String pkg = getPackageName();
		// slots 1..5 hold guns 5..9, slot 6 holds gun 12
		for (int index = 1; index <= 6; index++) {
			StringBuilder lockId = new StringBuilder("slot_");
			lockId.append(index == 6 ? 12 : index + 4);
			lockId.append("_lock");
			Button lock = (Button)findViewById(res.getIdentifier(lockId.toString(), "id", pkg));
			if (lock.getVisibility() == View.VISIBLE) {
				if (coins >= LevelLoader.getItemPrice(index == 6 ? 12 : index + 4)) {
					lock.setBackgroundResource(R.drawable.lock);
				} else {
					lock.setBackgroundResource(R.drawable.lock_default);
				}
			}
		}
	}

	/**
	 * Assigned in onCreate; unlockSlot and saveGun need it set.
	 */
	private SharedPreferences prefs;
	private void saveGun(int gun) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("GUN", gun);
		edit.commit();
	}

	@Override
	public void onClick(View v) {
		// Prices are read on every click, including back.
		int price5 = LevelLoader.getItemPrice(5);
		int price6 = LevelLoader.getItemPrice(6);
		int price7 = LevelLoader.getItemPrice(7);
		int price8 = LevelLoader.getItemPrice(8);
		int price9 = LevelLoader.getItemPrice(9);
		int price12 = LevelLoader.getItemPrice(12);
		switch(v.getId()) {
		// Each slot case plays sound 1, saves the gun and closes the screen when unlocked, and
		// plays sound 6 when locked.
		case R.id.slot_5:
			if (slotUnlocked[0]) {
				if (soundManager != null) soundManager.play(1);
				saveGun(5);
				finish();
			} else {
				if (soundManager != null) soundManager.play(6);
			}
			break;
		case R.id.slot_6:
			if (slotUnlocked[1]) {
				if (soundManager != null) soundManager.play(1);
				saveGun(6);
				finish();
			} else {
				if (soundManager != null) soundManager.play(6);
			}
			break;
		case R.id.slot_7:
			if (slotUnlocked[2]) {
				if (soundManager != null) soundManager.play(1);
				saveGun(7);
				finish();
			} else {
				if (soundManager != null) soundManager.play(6);
			}
			break;
		case R.id.slot_8:
			if (slotUnlocked[3]) {
				if (soundManager != null) soundManager.play(1);
				saveGun(8);
				finish();
			} else {
				if (soundManager != null) soundManager.play(6);
			}
			break;
		case R.id.slot_9:
			if (slotUnlocked[4]) {
				if (soundManager != null) soundManager.play(1);
				saveGun(9);
				finish();
			} else {
				if (soundManager != null) soundManager.play(6);
			}
			break;
		case R.id.slot_12:
			if (slotUnlocked[5]) {
				if (soundManager != null) soundManager.play(1);
				saveGun(12);
				finish();
			} else {
				if (soundManager != null) soundManager.play(6);
			}
			break;

		case R.id.slot_5_lock:
			// The comparison is inclusive, so an exact balance buys the gun; e.g. 1000 coins at
			// price 1000 leaves 0. addExp recolours before unlockSlot hides the lock, so the
			// second refresh runs with this lock hidden.
			if (price5 <= coins) {
				if (soundManager != null) soundManager.play(5);
				addExp(-price5);
				unlockSlot(5);
				refreshSlotLocks();
			} else {
				if (soundManager != null) soundManager.play(6);
				// The payment starts only when lockHintEnabled is set; applyReward grants coins
				// for item id 3.
				if (VersionConfig.lockHintEnabled) PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.slot_6_lock:
			if (price6 <= coins) {
				if (soundManager != null) soundManager.play(5);
				addExp(-price6);
				unlockSlot(6);
				refreshSlotLocks();
			} else {
				if (soundManager != null) soundManager.play(6);
				if (VersionConfig.lockHintEnabled) PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.slot_7_lock:
			if (price7 <= coins) {
				if (soundManager != null) soundManager.play(5);
				addExp(-price7);
				unlockSlot(7);
				refreshSlotLocks();
			} else {
				if (soundManager != null) soundManager.play(6);
				if (VersionConfig.lockHintEnabled) PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.slot_8_lock:
			if (price8 <= coins) {
				if (soundManager != null) soundManager.play(5);
				addExp(-price8);
				unlockSlot(8);
				refreshSlotLocks();
			} else {
				if (soundManager != null) soundManager.play(6);
				if (VersionConfig.lockHintEnabled) PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.slot_9_lock:
			if (price9 <= coins) {
				if (soundManager != null) soundManager.play(5);
				addExp(-price9);
				unlockSlot(9);
				refreshSlotLocks();
			} else {
				if (soundManager != null) soundManager.play(6);
				if (VersionConfig.lockHintEnabled) PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.slot_12_lock:
			if (price12 <= coins) {
				if (soundManager != null) soundManager.play(5);
				addExp(-price12);
				unlockSlot(12);
				refreshSlotLocks();
			} else {
				if (soundManager != null) soundManager.play(6);
				if (VersionConfig.lockHintEnabled) PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.back:
			if (soundManager != null) soundManager.play(0);
			startActivity(new Intent(this, Store_0_Activity.class));
			// Disabling back stops a second tap, before finish completes, from starting another
			// store screen.
			findViewById(R.id.back).setEnabled(false);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.store_1);
		// The same font is applied to every price label and to the coin title.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Every later use checks soundManager for null.
		soundManager = SoundManager.createIfEnabled(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		coins = ProgressStore.getExp();
		Resources res = getResources();
		String pkg = getPackageName();
		// One builder is reused, and delete(5, ...) cuts it back to "slot_", which is five
		// characters.
		StringBuilder slotId = new StringBuilder();
		for (int index = 1; index <= 6; index ++) {
			// Gun ids follow the slot mapping; e.g. index 6 reads SLOT_12_OPEN.
			slotUnlocked[index-1] = prefs.getBoolean("SLOT_" + (index == 6 ? 12 : index+4) + "_OPEN", false);
			slotId.delete(0, slotId.length());
			slotId.append("slot_");
			slotId.append((index == 6) ? 12 : index + 4);
			TextView tvValue = (TextView)findViewById(res.getIdentifier(slotId.toString() + "_unlock", "id", pkg));
			tvValue.setTypeface(font);
			slotId.delete(5, slotId.length());
			Button bSlot = (Button)findViewById(res.getIdentifier(slotId.toString() + ((index == 6) ? 12 : index + 4), "id", pkg));
			slotId.delete(5, slotId.length());
			Button bLock = (Button)findViewById(res.getIdentifier(slotId.toString() + ((index == 6) ? 12 : index + 4) + "_lock", "id", pkg));
			// This matches what unlockSlot shows on screen: the lock and price label are hidden
			// and the gun picture is shown, but preferences are not rewritten.
			if (slotUnlocked[index-1]) {
				bLock.setVisibility(View.INVISIBLE);
				slotId.delete(5, slotId.length());
				bSlot.setBackgroundResource(res.getIdentifier(slotId.toString() + ((index == 6) ? 12 : index + 4), "drawable", pkg));
				tvValue.setVisibility(View.INVISIBLE);
			}
			// Listeners are set on both buttons whether the slot is locked or not; onClick checks
			// the state.
			bSlot.setOnClickListener(this);
			bLock.setOnClickListener(this);
		}
		TextView tvCoins = (TextView)findViewById(R.id.exp_title);
		tvCoins.setText(getString(R.string.exp_title) + ' ' + coins);
		tvCoins.setTypeface(font);
		findViewById(R.id.back).setOnClickListener(this);
		refreshSlotLocks();
		adBanner = new AdBanner(this, R.id.adContainer1);
		adBanner.load();
		// Set last, so applyReward never reaches a half-built screen.
		instance = this;
	}

	@Override
	protected void onDestroy() {
		if (soundManager != null) {
			soundManager.release();
			soundManager = null;
		}
		if (adBanner != null) {
			adBanner.destroy();
			adBanner = null;
		}
		super.onDestroy();

		// Cleared after teardown, so applyReward ignores rewards that arrive once the screen is
		// gone.
		instance = null;
	}

	/**
	 * The static handle that applyReward and isActive use; it is non-null only between the end of
	 * onCreate and onDestroy.
	 */
	static Store_1_Activity instance;
	/**
	 * Only item id 3 has an effect, adding 100000 coins; other ids are ignored. addExp updates
	 * views, so this must run on the UI thread.
	 */
	public static void applyReward(int itemId) {
		if (instance == null) return;
		switch (itemId) {
		case 3:
			instance.addExp(100000);
			break;
		}
	}

	public static boolean isActive() {
		return instance != null;
	}
}
