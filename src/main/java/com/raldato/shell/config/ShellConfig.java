package com.raldato.shell.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad switches of the shell. ShellLifecycle overwrites them from the online parameters.
 */
public class ShellConfig {
    /**
     * All switches start off. Only adsEnabled has a setter here that also stores it.
     */
    public static boolean adsEnabled = false;
    public static boolean yimengEnabled = false;
    public static boolean yimengPushEnabled = false;
    public static boolean yimengUnlockEnabled = false;
    public static boolean yimengYbEnabled = false;
    public static boolean iadPushEnabled = false;
    public static boolean yotianEnabled = false;

    /**
     * Stores the switch in the private "shellconfig" preferences and applies it.
     */
    public static void setAdsEnabled(Context ctx, boolean enabled) {
        SharedPreferences sp = ctx.getSharedPreferences("shellconfig", Context.MODE_PRIVATE);
        // commit writes synchronously, so the preference is stored before the static field reads
        // the new value.
        sp.edit().putBoolean("ads_enabled", enabled).commit();
        adsEnabled = enabled;
    }
}
