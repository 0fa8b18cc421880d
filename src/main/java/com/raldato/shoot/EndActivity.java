/*
 * Shows the result of a finished level from the intent extras, saves progress and sends the player
 * onward. onCreate adds the reward to the stored EXP. On a win it also raises MAX_LVL and the
 * level's best star count. It reports the outcome to the analytics agent and fills in the
 * statistic texts. Level and sub-level are stored apart and combined as level*3+sub-level, an
 * index from 0 to 23. A click then either advances the stored level and starts the next round, or
 * returns to one of three level-select screens chosen by that index.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.raldato.pay.shop.ShopItem;
import com.raldato.activity.PayActivity;
import com.umeng.analytics.game.UMGameAgent;

public class EndActivity extends Activity implements OnClickListener {
	private SoundManager effects;
	private long expReward;
	private boolean won;
	private int levelIndex;
	private static EndActivity instance = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.end);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		effects = SoundManager.createIfEnabled(this);

		Bundle extras = getIntent().getExtras();
		won = extras.getBoolean("WIN");
		// The reward arrives as an int extra, the int score GameActivity puts there, and is
		// widened to long.
		expReward = extras.getInt("EXP");

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Experience before the reward; the my_exp text shows this value, not the new total.
		long exp = prefs.getLong("EXP", 0);
		// Example: LEVEL 2 and SUB_LEVEL 1 give index 7.
		levelIndex = prefs.getInt("LEVEL", 0) * 3
				+ prefs.getInt("SUB_LEVEL", 0);

		// add the reward to the stored experience
		Editor ed = prefs.edit();
		ed.putLong("EXP", exp + expReward);

		if (won) {
			int maxLevel = prefs.getInt("MAX_LVL", 0);
			// Unlocks the next level only when the player has just beaten the furthest level
			// reached; replaying an older level leaves MAX_LVL as it is.
			if (levelIndex == maxLevel) {
				ed.putInt("MAX_LVL", maxLevel + 1);
			}

			// update stars
			int stars = calcStars(extras.getInt("HEADSHOTS_INT"),
					extras.getInt("PERFECT_INT"), extras.getInt("FINE_INT"),
					extras.getInt("GOOD_INT"));
			// The best result is kept, so a worse replay never lowers the stored stars.
			int prevStars = prefs.getInt("LEVEL_" + levelIndex + "_STARS", 0);
			if (stars > prevStars) {
				ed.putInt("LEVEL_" + levelIndex + "_STARS", stars);
			}

			Resources res = getResources();
			ImageView iv = (ImageView) findViewById(R.id.stars);
			// Resolves drawables star_1 to star_3 by name, matching the 1 to 3 that calcStars
			// returns.
			iv.setBackgroundResource(res.getIdentifier("star_" + stars,
					"drawable", getPackageName()));
			
			// The analytics name uses 1-based numbers, so LEVEL 0 with SUB_LEVEL 2 is reported as
			// level-1-3.
			UMGameAgent.finishLevel(new StringBuilder("level-").append(prefs.getInt("LEVEL", 0) + 1).append
			("-").append(prefs.getInt("SUB_LEVEL", 0) + 1).toString());
		} else {
			UMGameAgent.failLevel(new StringBuilder("level-").append(prefs.getInt("LEVEL", 0) + 1).append
			("-").append(prefs.getInt("SUB_LEVEL", 0) + 1).toString());
		}

		// One commit writes the experience, unlock and stars together.
		ed.commit();

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/octin.ttf");

		TextView tv = (TextView) findViewById(R.id.end_title);
		String text = getString(R.string.end_title_start)
				+ (prefs.getInt("LEVEL", 0) + 1) + "-"
				+ (prefs.getInt("SUB_LEVEL", 0) + 1);
		if (won) {
			text += getString(R.string.end_title_win);
		} else {
			text += getString(R.string.end_title_lose);
		}
		tv.setText(text);
		tv.setTypeface(tf);

		tv = (TextView) findViewById(R.id.my_exp);
		tv.setText(getString(R.string.my_exp_title) + " " + exp);
		tv.setTypeface(tf);
		tv = (TextView) findViewById(R.id.reward_exp);
		tv.setText(getString(R.string.reward_exp_title) + " " + expReward);
		tv.setTypeface(tf);

		tv = (TextView) findViewById(R.id.end_pf_hits);
		tv.setText(getString(R.string.st_pf_hits) + " "
				+ extras.getString("PERFECT"));
		tv.setTypeface(tf);

		tv = (TextView) findViewById(R.id.end_fn_hits);
		tv.setText(getString(R.string.st_fn_hits) + " "
				+ extras.getString("FINE"));
		tv.setTypeface(tf);

		tv = (TextView) findViewById(R.id.end_gd_hits);
		tv.setText(getString(R.string.st_gd_hits) + " "
				+ extras.getString("GOOD"));
		tv.setTypeface(tf);

		tv = (TextView) findViewById(R.id.end_total_hits);
		tv.setText(getString(R.string.st_hits) + " "
				+ extras.getString("TOTAL"));
		tv.setTypeface(tf);

		tv = (TextView) findViewById(R.id.end_hs);
		tv.setText(getString(R.string.st_hs) + " "
				+ extras.getString("HEADSHOTS"));
		tv.setTypeface(tf);

		Button b = (Button) findViewById(R.id.level_next);
		b.setOnClickListener(this);
		b = (Button) findViewById(R.id.back);
		b.setOnClickListener(this);
		b = (Button) findViewById(R.id.level_next);
		// Index 23 is the last level, so next stays disabled there and after any loss, and is
		// dimmed to show it.
		if (won && levelIndex != 23) {
			b.setEnabled(true);
		} else {
			b.setEnabled(false);
			b.setAlpha(0.3f);
		}

		// On a win, a payment flow starts only when VersionConfig.vibrationEnabled is set.
		if (won && VersionConfig.vibrationEnabled) {
			PayActivity.startPayment(ShopItem.ITEMS[9]);
		}
	}

	@Override
	protected void onDestroy() {
		if (effects != null) {
			effects.release();
			effects = null;
		}

		super.onDestroy();
		instance = null;
	}

	/**
	 * Three stars when headshot plus perfect hits outnumber fine plus good hits, and two when all
	 * but good hits outnumber good hits, else one; for example, 5,3,4,2 gives 8>6 and three stars,
	 * and 1,2,4,5 gives 7>5 and two.
	 */
	private int calcStars(int h400, int h300, int h100, int h50) {
		if (h400 + h300 > h100 + h50) {
			return 3;
		} else if (h400 + h300 + h100 > h50) {
			return 2;
		}
		return 1;
	}

	public void onClick(View v) {
		if (effects != null) {
			effects.play(0);
		}

		switch (v.getId()) {
		case R.id.level_next:
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);

			int level = prefs.getInt("LEVEL", 0);
			int subLevel = prefs.getInt("SUB_LEVEL", 0);

			Editor ed = prefs.edit();
			// increment level counter
			if (subLevel == 2) {
				ed.putInt("LEVEL", level + 1);
				ed.putInt("SUB_LEVEL", 0);
			} else {
				ed.putInt("LEVEL", level);
				ed.putInt("SUB_LEVEL", subLevel + 1);
			}
			ed.commit();

			// if the tutorial is enabled -- show the tutorial
			if (prefs.getBoolean("TUTORIAL_ON", true)) {
				startActivity(new Intent(this, TutorialActivity.class));
			} else {
				startActivity(new Intent(this, GameActivity.class));
			}
			finish();
			break;
		case R.id.back:
			finish();
			// After a win, indices 0 to 7 go to the first select screen, 8 to 15 to the second and
			// the rest to the third; after a loss the bounds are 8 and 16, so index 8 is routed by
			// outcome.
			if (won) {
				if (levelIndex <= 7) {
					startActivity(new Intent(this, Levels_0_Activity.class));
				} else if (levelIndex <= 15) {
					startActivity(new Intent(this, Levels_1_Activity.class));
				} else {
					startActivity(new Intent(this, Levels_2_Activity.class));
				}
			} else {
				if (levelIndex <= 8) {
					startActivity(new Intent(this, Levels_0_Activity.class));
				} else if (levelIndex <= 16) {
					startActivity(new Intent(this, Levels_1_Activity.class));
				} else {
					startActivity(new Intent(this, Levels_2_Activity.class));
				}
			}
			break;
		}
	}

	/**
	 * Adds through ProgressStore and shows the new total; after this runs, expReward holds that
	 * total rather than the level reward.
	 */
	private void addExp(long exp) {
		ProgressStore.addExp(exp);
		this.expReward = ProgressStore.getExp();
		TextView tv = (TextView) findViewById(R.id.my_exp);
		tv.setText(getString(R.string.my_exp_title) + " " + this.expReward);
	}

	/** Applies the reward for a purchased item while this screen is open */
	public static void applyReward(int item) {
		// Code 9 adds 100000 experience and two of each of the three armory items; other codes, or
		// no open end screen, do nothing.
		if (instance != null) {
			switch (item) {
			case 9:
				instance.addExp(100000);
				for (int i = 0; i < 3; i++) {
					ProgressStore.addItemCount(i, 2);
				}
				break;
			}
		}
	}
}
