package com.raldato.shoot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import java.util.HashMap;

public class SoundManager {
    // Maps sound keys to the sample ids loaded into the SoundPool
    private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    // SoundPool manages short audio clips for quick playback
    private SoundPool soundPool;

    /**
     * Initializes the SoundPool with predefined sound effects.
     * Each key is mapped to an audio resource loaded via the provided context.
     *
     * @param context Application or activity context used to load resources.
     */
    public SoundManager(Context context) {
        // Create a SoundPool with one max stream on the music stream
        // and the default quality setting.
        this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // Load sound effects from raw resources and store their IDs in the map.
        this.soundIds.put(1, soundPool.load(context, R.raw.reload, 1));
        // These keys are the ones callers pass to play(), for example 4 for a target hit and 2, 7
        // or 8 for shots.
        this.soundIds.put(0, soundPool.load(context, R.raw.click, 1));
        this.soundIds.put(2, soundPool.load(context, R.raw.shot_0, 1));
        this.soundIds.put(3, soundPool.load(context, R.raw.beat, 1));
        this.soundIds.put(4, soundPool.load(context, R.raw.hit, 1));
        this.soundIds.put(5, soundPool.load(context, R.raw.cash, 1));
        this.soundIds.put(6, soundPool.load(context, R.raw.lock, 1));
        this.soundIds.put(7, soundPool.load(context, R.raw.shot_2, 1));
        this.soundIds.put(8, soundPool.load(context, R.raw.shot_4, 1));
    }

    /**
     * Creates a SoundManager only if sound is enabled in user preferences.
     * This avoids playing sounds when the user has disabled them.
     *
     * @param context Context to access default preferences.
     * @return A SoundManager instance or null if sound is disabled.
     */
    public static SoundManager createIfEnabled(Context context) {
        // Read sound preference flag (true by default).
        boolean soundOn = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("SOUND_ON", true);
        if (!soundOn) {
            // Returns null when sound is off, so every holder must null-check before calling
            // play() or release().
            return null;
        }
        return new SoundManager(context);
    }

    /**
     * Releases SoundPool resources to free memory and CPU.
     * Call this when the manager is no longer needed.
     */
    public void release() {
        // Calling release() again does nothing. Calling play() after release() fails, because
        // soundPool is null.
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
            this.soundIds = null;
        }
    }

    /**
     * Plays the sound associated with the given key.
     * Uses full left/right volume and normal playback rate.
     *
     * @param key Index identifying which sound to play.
     */
    public void play(int key) {
        // Retrieve the sound ID and play it once with default settings.
        this.soundPool.play(
            this.soundIds.get(key),
            1.0F, // Left volume
            1.0F, // Right volume
            1,    // Priority
            0,    // Loop count (0 = play once)
            1.0F  // Playback rate
        );
    }
}
