/*
 * Loads everything one game level needs on a background thread and hands it to a GameScreen. Once
 * start() is called, run() reads the current level, sub-level, weapon and toggles from default
 * SharedPreferences. It then builds scaled bitmaps, sounds and UI buttons, and calls loadTargets
 * to turn a level XML resource into moving targets plus a wind flag sprite. The results are
 * written straight into the GameScreen's fields. Last of all, run() sets its loaded flag and drops
 * the loader's references to the screen and context. The static price helpers and drawableToBitmap
 * can be used without a loader instance.
 */
package com.raldato.shoot;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Each instance is single-use: run() nulls gameState and context at its end, so a second run on
 * the same object would fail.
 */
public class LevelLoader extends Thread {
	// Random generator for the flag/vane variant
	private final Random random = new Random();
	// The game state to update with loaded resources
	private GameScreen gameState;
	// Dimensions of the device screen
	private int screenWidth;
	private int screenHeight;
	// Application context for accessing resources
	private Context context;

	/**
	 * Creates a loader that extends Thread to load level resources asynchronously.
	 */
	public LevelLoader(GameScreen state, int w, int h, Context ctx) {
		// Only stores references; no resources are touched until the thread is started.
		this.gameState = state;
		this.screenWidth = w;
		this.screenHeight = h;
		this.context = ctx;
	}

	/**
	 * Determines the magazine size for a given level index.
	 * @param levelIndex The level index (3 * level + sub level).
	 * @return The number of bullets available.
	 */
	private int getMagazineSize(int levelIndex) {
		// Fallback for any index without a case below. For example 0 (level 0, sub-level 0) and
		// anything above 23 both get 18.
		int capacity = 18;
		// Keyed by 3 * LEVEL + SUB_LEVEL as computed in run(). For example, level 4 sub-level 1
		// gives 13, which yields 4 rounds.
		switch (levelIndex) {
		case 1:
		case 3:
		case 4:
		case 10:
			capacity = 12;
			break;
		case 11:
			capacity = 6;
			break;
		case 2:
			capacity = 8;
			break;
		case 12:
			capacity = 8;
			break;
		case 13:
			capacity = 4;
			break;
		case 23:
			capacity = 13;
			break;
		case 6:
			capacity = 10;
			break;
		case 15:
			capacity = 8;
			break;
		case 18:
			capacity = 7;
			break;
		case 17:
			capacity = 11;
			break;
		case 19:
			capacity = 9;
			break;
		case 5:
			capacity = 10;
			break;
		case 14:
			capacity = 6;
			break;
		case 7:
			capacity = 10;
			break;
		case 22:
			capacity = 10;
			break;
		case 8:
			capacity = 8;
			break;
		case 21:
			capacity = 8;
			break;
		case 9:
			capacity = 10;
			break;
		case 16:
			capacity = 10;
			break;
		case 20:
			capacity = 10;
			break;
		}
		return capacity;
	}

	/**
	 * Returns default item count for the given item index.
	 * @param itemIndex The item identifier.
	 * @return Default count of the item.
	 */
	private int getDefaultItemCount(int itemIndex) {
		// Ignores its argument, so every item counter read in run() falls back to 1 when its
		// preference is absent.
		return 1;
	}

	/**
	 * Returns the experience price of an armory item.
	 * @param item The item identifier, 0 to 2.
	 * @return Price of the item.
	 */
	public static int getArmoryPrice(int item) {
		// Items other than 1 and 2 cost 2000.
		int price = 2000;
		// For example, item 1 returns 500, and item 0 or any unlisted value returns 2000.
		switch (item) {
		case 1:
			price = 500;
			break;
		case 2:
			price = 1000;
			break;
		}
		return price;
	}

	/**
	 * Returns the price of an item.
	 * @param itemIndex The item identifier.
	 * @return Price of the item.
	 */
	public static int getItemPrice(int itemIndex) {
		// Identifiers without a case, such as 0 and 10, return 0.
		int price = 0;
		switch (itemIndex) {
		case 1:
			price = 2500;
			break;
		case 2:
			price = 5000;
			break;
		case 3:
		case 12:
			price = 20000;
			break;
		case 4:
			price = 10000;
			break;
		case 5:
			price = 7500;
			break;
		case 6:
			price = 25000;
			break;
		case 7:
			price = 50000;
			break;
		case 8:
			price = 15000;
			break;
		case 9:
			price = 150000;
			break;
		case 11:
			price = 30000;
			break;
		}
		return price;
	}

	/**
	 * Builds the shooting-scene configuration values for the weapon type.
	 * @param weaponType The weapon identifier.
	 * @return Map of configuration values.
	 */
	private HashMap<String, Object> getLevelConfig(int weaponType) {
		HashMap<String, Object> config = new HashMap<String, Object>();
		// Although default is written first, Java still matches the listed cases before falling
		// back to it. Every branch must put the same six keys with the same boxed types (Float,
		// Long, Boolean), because run() casts WIND_COEF to Float and the map is passed whole to
		// ShootScene.
		switch (weaponType) {
		default:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.06f);
			config.put("RAN_OFFSET_COEF", 0.025f);
			config.put("WIND_COEF", 0.08f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", false);
			break;
		case 10:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.0f);
			config.put("RAN_OFFSET_COEF", 0.01f);
			config.put("WIND_COEF", 0.0f);
			config.put("GUN_READY", 500L);
			config.put("SHOW_WIND", false);
			break;
		case 2:
			config.put("HEART_BEAT_COEF", 0.06f);
			config.put("DIST_COEF", 0.05f);
			config.put("RAN_OFFSET_COEF", 0.03f);
			config.put("WIND_COEF", 0.05f);
			config.put("GUN_READY", 500L);
			config.put("SHOW_WIND", false);
			break;
		case 5:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.05f);
			config.put("RAN_OFFSET_COEF", 0.03f);
			config.put("WIND_COEF", 0.01f);
			config.put("GUN_READY", 500L);
			config.put("SHOW_WIND", false);
			break;
		case 12:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.04f);
			config.put("RAN_OFFSET_COEF", 0.02f);
			config.put("WIND_COEF", 0.04f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", false);
			break;
		case 1:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.07f);
			config.put("RAN_OFFSET_COEF", 0.01f);
			config.put("WIND_COEF", 0.08f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", false);
			break;
		case 4:
			config.put("HEART_BEAT_COEF", 0.08f);
			config.put("DIST_COEF", 0.05f);
			config.put("RAN_OFFSET_COEF", 0.02f);
			config.put("WIND_COEF", 0.05f);
			config.put("GUN_READY", 500L);
			config.put("SHOW_WIND", false);
			break;
		case 6:
			config.put("HEART_BEAT_COEF", 0.08f);
			config.put("DIST_COEF", 0.03f);
			config.put("RAN_OFFSET_COEF", 0.02f);
			config.put("WIND_COEF", 0.03f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", false);
			break;
		case 3:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.03f);
			config.put("RAN_OFFSET_COEF", 0.01f);
			config.put("WIND_COEF", 0.03f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", true);
			break;
		case 8:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.08f);
			config.put("RAN_OFFSET_COEF", 0.01f);
			config.put("WIND_COEF", 0.09f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", false);
			break;
		case 7:
			config.put("HEART_BEAT_COEF", 0.07f);
			config.put("DIST_COEF", 0.02f);
			config.put("RAN_OFFSET_COEF", 0.01f);
			config.put("WIND_COEF", 0.02f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", false);
			break;
		case 9:
			config.put("HEART_BEAT_COEF", 0.1f);
			config.put("DIST_COEF", 0.09f);
			config.put("RAN_OFFSET_COEF", 0.01f);
			config.put("WIND_COEF", 0.09f);
			config.put("GUN_READY", 800L);
			config.put("SHOW_WIND", false);
			break;
		case 11:
			config.put("HEART_BEAT_COEF", 0.0f);
			config.put("DIST_COEF", 0.05f);
			config.put("RAN_OFFSET_COEF", 0.01f);
			config.put("WIND_COEF", 0.05f);
			config.put("GUN_READY", 500L);
			config.put("SHOW_WIND", false);
			break;
		}
		return config;
	}

	/**
	 * Converts a Drawable to a Bitmap of specified dimensions and config.
	 * @param drawable The source drawable.
	 * @param width Desired bitmap width.
	 * @param height Desired bitmap height.
	 * @param config Bitmap config (e.g. ARGB_8888).
	 * @return A Bitmap representing the drawable.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
		Bitmap bmp = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bmp);
		// setBounds changes the drawable's own bounds, which the caller's Drawable keeps after the
		// call; drawing then scales it to fill the new bitmap exactly.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bmp;
	}

	/**
	 * Parses level XML and initializes moving targets and the flag/vane sprite.
	 * @param levelKey Identifier for level resource.
	 * @param fallSound SoundManager for target hit sounds.
	 * @param windCoef Wind coefficient passed to the flag/vane sprite.
	 * @param isFastMode Flag for faster moving targets.
	 */
	private void loadTargets(String levelKey, SoundManager fallSound, float windCoef, boolean isFastMode) {
		// The target attributes persist across parser events, so a TEXT event uses the geometry
		// from the most recent target start tag.
		float x = 0, y = 0, w = 0, h = 0, movementWidth = 0;
		int index = 0;
		Resources res = context.getResources();
		String pkg = context.getPackageName();
		// The level XML is looked up by name, so levelKey has the form level_<LEVEL>_<SUB_LEVEL>.
		int xmlResId = res.getIdentifier(levelKey, "xml", pkg);
		XmlResourceParser parser = res.getXml(xmlResId);
		try {
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					if (parser.getName().equals("target")) {
						// Attributes are read by position, not by name, so the XML must list x, y,
						// width, height and movement width in that order, each as a fraction of
						// the screen.
						x = Float.parseFloat(parser.getAttributeValue(0));
						y = Float.parseFloat(parser.getAttributeValue(1));
						w = Float.parseFloat(parser.getAttributeValue(2));
						h = Float.parseFloat(parser.getAttributeValue(3));
						movementWidth = Float.parseFloat(parser.getAttributeValue(4));
					}
				} else if (parser.getEventType() == XmlPullParser.END_TAG) {
					// No action on end tags
				} else if (parser.getEventType() == XmlPullParser.TEXT) {
					// Scale coordinates and dimensions
					int pw = (int) (w * screenWidth);
					int ph = (int) (h * screenHeight);
					int px = (int) (x * screenWidth);
					int py = (int) (y * screenHeight);
					int range = (int) (movementWidth * screenWidth);
					// The element's text names the sprite: flag or vane builds the wind indicator,
					// and any other text is a drawable prefix for a target.
					String type = parser.getText();
					if (type.equals("flag") || type.equals("vane")) {
						Bitmap[] anim = new Bitmap[4];
						// nextInt(3) picks 0, 1 or 2. The two overrides below force 1 on level 0
						// sub-levels 0 and 1, and turn 1 into 0 on levels 2 and up, so those
						// levels only get variant 0 or 2.
						int variant = random.nextInt(3);
						// Early sub-levels always use variant 1; levels above 1 never do
						SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
						int mainLevel = prefs.getInt("LEVEL", 0);
						int subLevel = prefs.getInt("SUB_LEVEL", 0);
						if (mainLevel == 0 && (subLevel == 0 || subLevel == 1)) {
							variant = 1;
						}
						if (mainLevel > 1 && variant == 1) {
							variant = 0;
						}
						for (int i = 0; i < anim.length; i++) {
							Drawable d = res.getDrawable(res.getIdentifier(type + "_" + variant + "_0" + i, "drawable", pkg));
							// Flag frames are drawn 1.5 times the XML height. For example, ph=100
							// gives 150-pixel frames.
							anim[i] = drawableToBitmap(d, pw, (int) (ph * 1.5f), Bitmap.Config.ARGB_8888);
							// Variant 1 loads only frame 0, and the other three array slots stay
							// null.
							if (variant == 1) {
								break;
							}
						}
						// The sprite is pinned near the top-right corner (89% across, 2% down). It
						// receives variant - 1, which is -1, 0 or 1.
						gameState.windFlag = new AnimatedSprite(anim, (int) (screenWidth * 0.89f), (int) (screenHeight * 0.02f), variant - 1, screenHeight, windCoef);
					} else {
						// Each target needs five drawables, named <type>_0 through <type>_4.
						Bitmap[] fallFrames = new Bitmap[5];
						for (int i = 0; i < fallFrames.length; i++) {
							Drawable f = res.getDrawable(res.getIdentifier(type + "_" + i, "drawable", pkg));
							fallFrames[i] = drawableToBitmap(f, pw, ph, Bitmap.Config.ARGB_8888);
						}
						gameState.targets.add(new MovingTarget(fallFrames, px, py, fallSound, range, isFastMode));
						// Counts targets only, not the flag, and becomes activeSpriteIndex, which
						// run() uses to size the target marker row.
						index++;
					}
				}
				// Advancing at the end of the loop body means the first iteration inspects the
				// parser's initial START_DOCUMENT event before moving on.
				parser.next();
			}
			// Only reached when parsing completes. If an exception is thrown, activeSpriteIndex
			// keeps its earlier value while targets already added stay in the list.
			gameState.activeSpriteIndex = index;
		} catch (Exception e) {
			e.printStackTrace();
		}
		parser.close();
	}

	/**
	 * Loads backgrounds, HUD, player, targets, and sounds in a separate thread.
	 */
	@Override
	public void run() {
		Resources res = context.getResources();
		String pkg = context.getPackageName();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int mainLevel = prefs.getInt("LEVEL", 0);
		int subLevel = prefs.getInt("SUB_LEVEL", 0);
		int weapon = prefs.getInt("GUN", 0);
		boolean isVibrationOn = prefs.getBoolean("VIBRO_ON", true);

		// Backgrounds and foregrounds
		int bgW = screenWidth;
		// Defaults are a full-screen background and a foreground 60% of screen height. For
		// example, with screenHeight 480 the foreground is 288 pixels tall on levels 0 and 8 and
		// up.
		int bgH = screenHeight;
		int fgW = screenWidth;
		int fgH = (int) (screenHeight * 0.6f);

		if (mainLevel == 1) {
			// Level 1 shrinks the background to 75.5% of the height (362 of 480) but gives it a
			// full-height foreground.
			bgH = (int) (screenHeight * 0.755f);
			fgH = screenHeight;
		} else if (mainLevel == 2 || mainLevel == 3 || mainLevel == 4 || mainLevel == 5 || mainLevel == 6 || mainLevel == 7) {
			fgH = screenHeight;
		}

		// Background
		int bgId = res.getIdentifier("level_" + mainLevel + "_b", "drawable", pkg);
		Drawable bgDrawable = res.getDrawable(bgId);
		// RGB_565 has no alpha channel, which suits the opaque background. The overlays use
		// ARGB_8888 to keep transparency.
		gameState.backgroundBitmap = drawableToBitmap(bgDrawable, bgW, bgH, Bitmap.Config.RGB_565);

		// Foreground
		int fgId = res.getIdentifier("level_" + mainLevel + "_f", "drawable", pkg);
		Drawable fgDrawable = res.getDrawable(fgId);
		gameState.overlayBitmap = drawableToBitmap(fgDrawable, fgW, fgH, Bitmap.Config.ARGB_8888);

		// Flash effect animation
		Bitmap[] flashFrames = new Bitmap[2];
		for (int i = 0; i < flashFrames.length; i++) {
			int flashId = res.getIdentifier("flash_" + i, "drawable", pkg);
			Drawable flash = res.getDrawable(flashId);
			flashFrames[i] = drawableToBitmap(flash, (int) (screenWidth * 0.11f), (int) (screenHeight * 0.2f), Bitmap.Config.ARGB_8888);
		}
		gameState.shotFlash = new Explosion(flashFrames);

		// HUD text layer
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/octin.ttf");
		int iconW = (int) (screenWidth * 0.11f);
		int iconH = (int) (screenHeight * 0.125f);
		int iconHudW = (int) (screenWidth * 0.11f);
		int iconHudH = (int) (screenHeight * 0.14f);
		int markerX = (int) (screenWidth * 0.08f);
		int markerY = (int) (screenHeight * 0.025f);
		Drawable bulletIconDrawable = res.getDrawable(R.drawable.bullets_icon);
		Bitmap bulletIcon = drawableToBitmap(bulletIconDrawable, iconHudW, iconHudH, Bitmap.Config.ARGB_8888);
		gameState.hudText = new TextLayer(markerX, screenHeight - markerY, 0, screenHeight - iconHudH, font, bulletIcon, (int) (screenHeight * 0.1f));

		// Bullet hole
		int projSize = (int) (screenHeight * 0.012f);
		Drawable projDrawable = res.getDrawable(R.drawable.bullet_hole);
		gameState.projectileBitmap = drawableToBitmap(projDrawable, projSize, projSize, Bitmap.Config.ARGB_8888);

		// Load gun sprites
		HashMap<String, Bitmap> spriteMap = new HashMap<String, Bitmap>();
		// The same gun drawable is rendered at two sizes. For example, with height 480 the idle
		// sprite is 380 pixels and the shot sprite is 408 pixels square.
		int gunDim = (int) (screenHeight * 0.792f);
		int shotDim = (int) (screenHeight * 0.85f);
		Drawable gunDrawable = res.getDrawable(res.getIdentifier("gun_" + weapon, "drawable", pkg));
		spriteMap.put("gun_default", drawableToBitmap(gunDrawable, gunDim, gunDim, Bitmap.Config.ARGB_8888));
		spriteMap.put("gun_shot", drawableToBitmap(res.getDrawable(res.getIdentifier("gun_" + weapon, "drawable", pkg)), shotDim, shotDim, Bitmap.Config.ARGB_8888));

		// Control sprites
		int ctrlW = (int) (screenWidth * 0.117f);
		int ctrlH = (int) (screenHeight * 0.346f);
		spriteMap.put("fire_default", drawableToBitmap(res.getDrawable(R.drawable.fire_default), ctrlW, ctrlH, Bitmap.Config.ARGB_8888));
		spriteMap.put("fire_pressed", drawableToBitmap(res.getDrawable(R.drawable.fire_pressed), ctrlW, ctrlH, Bitmap.Config.ARGB_8888));
		int staticW = (int) (screenWidth * 0.14f);
		int staticH = (int) (screenHeight * 0.14f);
		spriteMap.put("static_beat", drawableToBitmap(res.getDrawable(R.drawable.static_beat), staticW, staticH, Bitmap.Config.ARGB_8888));
		int dynW = (int) (screenWidth * 0.08f);
		int dynH = (int) (screenHeight * 0.13f);
		spriteMap.put("dynamic_beat", drawableToBitmap(res.getDrawable(R.drawable.dynamic_beat), dynW, dynH, Bitmap.Config.ARGB_8888));
		int watchW = (int) (screenWidth * 0.16f);
		int watchH = (int) (screenHeight * 0.2f);
		spriteMap.put("watch", drawableToBitmap(res.getDrawable(R.drawable.watch), watchW, watchH, Bitmap.Config.ARGB_8888));

		// Setup sounds and vibrator
		SoundManager reloadSound = SoundManager.createIfEnabled(context);
		SoundManager clickSound = SoundManager.createIfEnabled(context);
		Vibrator vibrator = null;
		if (isVibrationOn) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}

		// Sound key of the weapon's shot
		int shotSoundId = 2;
		if (weapon == 2 || weapon == 5) shotSoundId = 7;
		else if (weapon == 4 || weapon == 7) shotSoundId = 8;

		// Configuration and targets
		HashMap<String, Object> config = getLevelConfig(weapon);
		String levelName = "level_" + mainLevel + "_" + subLevel;
		float windCoef = (Float) config.get("WIND_COEF");
		// From level 5 on, moving targets step 1.5 times farther per tick.
		boolean isFast = (mainLevel >= 5);
		// Must run before the marker row and ShootScene below, because both read state that
		// loadTargets sets: activeSpriteIndex and windFlag.
		loadTargets(levelName, SoundManager.createIfEnabled(context), windCoef, isFast);

		// Target background and sprites
		Drawable targetBgDrawable = res.getDrawable(res.getIdentifier("target_bg", "drawable", pkg));
		Bitmap targetBg = drawableToBitmap(targetBgDrawable, (int) (screenWidth * GameScreen.MARKER_WIDTH_FACTOR), (int) (screenHeight * GameScreen.MARKER_HEIGHT_FACTOR), Bitmap.Config.ARGB_8888);
		List<BitmapSprite> spriteList = new ArrayList<BitmapSprite>();
		// Builds one marker per target, from right to left along the bottom 8% strip. For example,
		// on an 800-pixel width, marker i=2 sits at x = 96 + 84.8, which truncates to 180.
		for (int i = gameState.activeSpriteIndex - 1; i >= 0; i--) {
			spriteList.add(new BitmapSprite(targetBg, (int) (screenWidth * 0.12f + screenWidth * 0.053 * i), (int) (screenHeight * 0.92f)));
		}
		gameState.targetSprites = new TextLayer(spriteList);

		// Flash bitmap for weapon 10
		Bitmap flashBitmap = null;
		if (weapon == 10) {
			flashBitmap = drawableToBitmap(res.getDrawable(R.drawable.flash), gunDim / 2, gunDim / 2, Bitmap.Config.ARGB_8888);
		}

		// Initialize shooting scene (ShootScene)
		// This needs loadTargets to have set windFlag. A level XML without a flag or vane
		// entry leaves it unset, and .speed then throws.
		gameState.player = new ShootScene(spriteMap, reloadSound, vibrator, shotSoundId, screenHeight, screenWidth, config, gameState.windFlag.speed, flashBitmap);
		// Overrides whatever ammo ShootScene set, using the per-level table.
		gameState.player.ammo = getMagazineSize(3 * mainLevel + subLevel);

		// Pointer setup for weapon 9
		if (weapon == 9) {
			int cross = (int) (screenHeight * 0.048f);
			// Half the pointer size, so the bitmap can be drawn centred on the aim point.
			gameState.crosshairOffset = cross / 2;
			Drawable pointer = res.getDrawable(R.drawable.pointer);
			gameState.crosshairBitmap = drawableToBitmap(pointer, cross, cross, Bitmap.Config.ARGB_8888);
			gameState.player.moving = true;
		}

		// UI buttons: item 1
		int lw = (int) (screenHeight * 0.13f);
		MenuButton bombBtn = new MenuButton(1, screenHeight - (int) (screenHeight * 0.75f), font, drawableToBitmap(res.getDrawable(R.drawable.icon_1_default), lw, lw, Bitmap.Config.ARGB_8888), drawableToBitmap(res.getDrawable(R.drawable.icon_1_disabled), lw, lw, Bitmap.Config.ARGB_8888), clickSound);
		// A saved count of 0 starts the button in its pressed state. A missing preference falls
		// back to getDefaultItemCount, which gives 1.
		bombBtn.count = prefs.getInt("ITEM_1_COUNTER", getDefaultItemCount(1));
		if (bombBtn.count == 0) bombBtn.pressed = true;
		gameState.player.bombSprite = bombBtn;

		// UI buttons: item 0
		MenuButton duckBtn = new MenuButton(1, screenHeight - (int) (screenHeight * 0.6f), font, drawableToBitmap(res.getDrawable(R.drawable.icon_0_default), lw, lw, Bitmap.Config.ARGB_8888), drawableToBitmap(res.getDrawable(R.drawable.icon_0_disabled), lw, lw, Bitmap.Config.ARGB_8888), clickSound);
		duckBtn.count = prefs.getInt("ITEM_0_COUNTER", getDefaultItemCount(0));
		if (duckBtn.count == 0) duckBtn.pressed = true;
		gameState.player.duckSprite = duckBtn;

		// UI buttons: item 2
		MenuButton birdBtn = new MenuButton(1, screenHeight - (int) (screenHeight * 0.45f), font, drawableToBitmap(res.getDrawable(R.drawable.icon_2_default), lw, lw, Bitmap.Config.ARGB_8888), drawableToBitmap(res.getDrawable(R.drawable.icon_2_disabled), lw, lw, Bitmap.Config.ARGB_8888), clickSound);
		birdBtn.count = prefs.getInt("ITEM_2_COUNTER", getDefaultItemCount(2));
		if (birdBtn.count == 0) birdBtn.pressed = true;
		gameState.player.birdSprite = birdBtn;

		// The weapon-10 flag matches the extra flash bitmap and the zero-wind config loaded for
		// that weapon above.
		gameState.player.dimmed = (weapon == 10);
		// Taken after loadTargets, so it equals the number of MovingTarget objects added.
		gameState.targetsRemaining = gameState.targets.size();
		// Set only after every field above is assigned, so code waiting on loaded sees a complete
		// level.
		gameState.loaded = true;
		// Dropping the references lets the screen and context be collected even if this Thread
		// object lingers.
		gameState = null;
		context = null;
		// The loader was built without a Runnable, so Thread.run() here does nothing more.
		super.run();
	}
}
