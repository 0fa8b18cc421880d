/*
 * Build-time feature switches. The static block reads the final version constant and turns on
 * store, ads, exit ad, more games and rating for VER_UUCUN and VER_UPAY_CHANNEL. For
 * VER_MMBILLING_GZJUNBO it turns on billing and store and turns music off. Any other version,
 * including the one chosen here, keeps the field defaults.
 */
package com.raldato.shoot;

public class VersionConfig {
	public enum Version {
		VER_UUCUN, VER_UPAY_CHANNEL, VER_MMBILLING_GZJUNBO, VER_PPML, VER_SKYMOBI,
	}

	/**
	 * Changing this constant decides which branch of the static block runs.
	 */
	public final static Version version = Version.VER_SKYMOBI;
	/**
	 * The flags are public and not final, so code can still change them after the static block has
	 * run.
	 */
	public static boolean musicEnabled = true;
	public static boolean billingEnabled = false;
	public static boolean storeEnabled = false;
	public static boolean adsEnabled = false;
	public static boolean exitAdEnabled = false;
	public static boolean moreGamesEnabled = false;
	public static boolean rateEnabled = false;
	public static boolean soundFxEnabled = true;
	public static boolean vibrationEnabled = true;
	public static boolean hintEnabled = true;
	public static boolean pauseEnabled = true;
	/**
	 * Store_1_Activity checks this before starting a payment when coins fall short.
	 */
	public static boolean lockHintEnabled = true;
	public static boolean scoreEnabled = true;
	public static boolean helpEnabled = true;

	static {
		if (version == Version.VER_UUCUN) {
			storeEnabled = true;
			adsEnabled = true;
			exitAdEnabled = true;
			moreGamesEnabled = true;
			rateEnabled = true;
		} else if (version == Version.VER_UPAY_CHANNEL) {
			storeEnabled = true;
			adsEnabled = true;
			exitAdEnabled = true;
			moreGamesEnabled = true;
			rateEnabled = true;
		} else if (version == Version.VER_MMBILLING_GZJUNBO) {
			billingEnabled = true;
			musicEnabled = false;
			storeEnabled = true;
		}
	}
}
