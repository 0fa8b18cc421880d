/*
 * Static helpers read and add to experience and per-item counters in the default shared
 * preferences of MenuActivity's application context; each add reads the current value, sums and
 * commits the result.
 */
package com.raldato.shoot;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class represents the persistent progress, i.e. experience points and
 * item counters.
 * <p/>
 * The data is stored in shared preferences
 */
public class ProgressStore {
    public static long getExp() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MenuActivity.getAppContext());
        return prefs.getLong("EXP", 0);
    }

    /**
     * Read-modify-write: with 120 stored, addExp(30) commits 150.
     */
    public static void addExp(long exp) {
        final long newExp = getExp() + exp;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MenuActivity.getAppContext());
        final SharedPreferences.Editor ed = prefs.edit();
        ed.putLong("EXP", newExp);
        ed.commit();
    }

    /**
     * Every item defaults to 1, so an unsaved item reads as 1 and addItemCount(item, 2) stores 3.
     */
    private static int defaultItemCount(int item) {
        return 1;
    }

    public static int getItemCount(int item) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MenuActivity.getAppContext());
        // Keys look like ITEM_0_COUNTER, the same keys GameScreen writes when a bonus is used.
        return prefs.getInt("ITEM_" + item + "_COUNTER", defaultItemCount(item));
    }

    public static void addItemCount(int item, int count) {
        final int newValue = getItemCount(item) + count;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MenuActivity.getAppContext());
        final SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("ITEM_" + item + "_COUNTER", newValue);
        ed.commit();
    }
}
