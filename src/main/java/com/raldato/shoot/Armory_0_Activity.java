/*
 * Shows an armory screen where three consumable item counters can be bought with experience, plus
 * a fourth item that is unlocked by payment. Counts and the unlock flag live in default
 * SharedPreferences. Experience is read and changed through ProgressStore and mirrored in the exp
 * field and the title text. When experience falls short, or a paid button is pressed, a payment
 * flow starts, and the static instance lets applyReward credit a purchase to the open screen.
 * onCreate must run before any click or reward, since both rely on the views, prefs and exp it
 * sets up.
 */
package com.raldato.shoot;

import android.app.Activity;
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

import com.raldato.pay.shop.ShopItem;
import com.raldato.activity.PayActivity;

public class Armory_0_Activity extends Activity implements OnClickListener {
	private SoundManager effects;
	private AdBanner adBanner;
	private SharedPreferences prefs;
	/**
	 * Cached copy of the ProgressStore experience, refreshed only by addExp, so it can lag changes
	 * made elsewhere while this screen is open.
	 */
	private long exp;
	private boolean item3Open;
	/**
	 * Set in onCreate and cleared in onDestroy; applyReward and isActive read null as "screen not
	 * showing", and a reward arriving then is dropped.
	 */
	static Armory_0_Activity instance = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.armory_0);
		instance = this;

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf");

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Can be null when sound is off, which is why every play call below is guarded.
		effects = SoundManager.createIfEnabled(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		exp = ProgressStore.getExp();

		// buttons init
		Resources res = getResources();
		String pkg = getPackageName();
		Button b;
		// The three buttons are looked up by name, item_0 to item_2, so the layout must declare
		// those ids or findViewById returns null.
		for (int i = 0; i < 3; i++) {
			b = (Button) findViewById(res.getIdentifier("item_" + i, "id",
					pkg));
			b.setOnClickListener(this);
			// Shows the stored count, or 1 from defaultItemCount when the key has never been
			// written.
			b.setText(String.valueOf(prefs.getInt("ITEM_" + i + "_COUNTER",
					defaultItemCount(i))));
			b.setTypeface(tf);
		}

		TextView tv = (TextView) findViewById(R.id.exp_title);
		tv.setText(getString(R.string.exp_title) + " " + exp);
		tv.setTypeface(tf);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.item_3).setOnClickListener(this);
		b = (Button) findViewById(R.id.mega);
		b.setOnClickListener(this);
		b.setTypeface(tf);
		b = (Button) findViewById(R.id.ultimate);
		b.setOnClickListener(this);
		b.setTypeface(tf);

		// Restores the unlocked look of the fourth item across restarts, from the flag that
		// unlockItem3 writes.
		if (prefs.getBoolean("ITEM_3_OPEN", false)) {
			findViewById(R.id.item_3).setBackgroundResource(
					R.drawable.item_3_open);
			item3Open = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (effects != null) {
			effects.release();
			effects = null;
		}

		if (adBanner != null) {
			adBanner.destroy();
			adBanner = null;
		}

		super.onDestroy();
		instance = null;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (effects != null) {
				effects.play(0);
			}
			finish();
			break;
		case R.id.item_0:
			// The price comes from LevelLoader.getArmoryPrice for the same index. With too little
			// experience, payment for ITEMS[3] is opened instead.
			int price0 = LevelLoader.getArmoryPrice(0);
			// Example: with exp 500 and price 300, 200 is left and the count rises by one; with
			// exp 250, payment starts and nothing is spent.
			if (exp >= price0) {
				if (effects != null) {
					effects.play(5);
				}
				addExp(-price0);
				incrementItem(0);
			} else {
				if (effects != null) {
					effects.play(6);
				}
				PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.item_1:
			int price1 = LevelLoader.getArmoryPrice(1);
			if (exp >= price1) {
				if (effects != null) {
					effects.play(5);
				}
				addExp(-price1);
				incrementItem(1);
			} else {
				if (effects != null) {
					effects.play(6);
				}
				PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.item_2:
			int price2 = LevelLoader.getArmoryPrice(2);
			if (exp >= price2) {
				if (effects != null) {
					effects.play(5);
				}
				addExp(-price2);
				incrementItem(2);
			} else {
				if (effects != null) {
					effects.play(6);
				}
				PayActivity.startPayment(ShopItem.ITEMS[3]);
			}
			break;
		case R.id.item_3:
			if (effects != null) {
				effects.play(1);
			}
			// Once unlocked, tapping the item selects it by storing GUN = 10 and closes the
			// screen.
			if (item3Open) {
				Editor ed = prefs.edit();
				ed.putInt("GUN", 10);
				ed.commit();
				finish();
			} else {
				if (effects != null) {
					effects.play(6);
				}
				PayActivity.startPayment(ShopItem.ITEMS[12]);
			}
			break;
		case R.id.mega:
			if (effects != null) {
				effects.play(0);
			}
			PayActivity.startPayment(ShopItem.ITEMS[2]);
			break;
		case R.id.ultimate:
			if (effects != null) {
				effects.play(0);
			}
			PayActivity.startPayment(ShopItem.ITEMS[3]);
			break;
		}
	}

	/**
	 * Applies the reward for a purchased item while this screen is open
	 */
	public static void applyReward(int item) {
		// Codes 2 and 3 add 60000 and 100000 experience and code 12 unlocks the fourth item; any
		// other code, or no open screen, does nothing.
		if (instance != null) {
			switch (item) {
			case 2:
				instance.addExp(60000);
				break;
			case 3:
				instance.addExp(100000);
				break;
			case 12:
				instance.unlockItem3();
				break;
			}
		}
	}

	/**
	 * Re-reads the stored count rather than the button text, adds one, commits at once, then
	 * updates the matching button; for example, a stored 4 becomes 5.
	 */
	private void incrementItem(int index) {
		int counter = prefs.getInt("ITEM_" + index + "_COUNTER",
				defaultItemCount(index))
				+ 1;

		Editor ed = prefs.edit();
		ed.putInt("ITEM_" + index + "_COUNTER", counter);
		ed.commit();

		Button b = (Button) findViewById(getResources().getIdentifier("item_"
				+ index, "id", getPackageName()));
		b.setText(String.valueOf(counter));
	}

	/**
	 * Takes a signed delta, negative for purchases, then reloads the total from ProgressStore so
	 * the field and title show the stored value rather than local arithmetic.
	 */
	private void addExp(long exp) {
		ProgressStore.addExp(exp);

		this.exp = ProgressStore.getExp();

		TextView tv = (TextView) findViewById(R.id.exp_title);
		tv.setText(getString(R.string.exp_title) + " " + this.exp);
	}

	/**
	 * Persists the unlock and also selects the item with GUN = 10, so a purchase both opens and
	 * equips it without a further tap.
	 */
	private void unlockItem3() {
		item3Open = true;

		Editor ed = prefs.edit();
		ed.putBoolean("ITEM_3_OPEN", true);
		ed.putInt("GUN", 10);
		ed.commit();
		findViewById(R.id.item_3)
				.setBackgroundResource(R.drawable.item_3_open);
		if (effects != null) {
			effects.play(5);
		}
	}

	/**
	 * Every index starts with a count of 1.
	 */
	private int defaultItemCount(int index) {
		return 1;
	}

	/**
	 * True only between onCreate and onDestroy.
	 */
	public static boolean isActive() {
		return (instance != null);
	}
}
