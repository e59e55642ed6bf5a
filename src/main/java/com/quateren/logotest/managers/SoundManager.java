/*
 * Keeps one process-wide SoundPool with the app's two short sounds. init must run once before
 * playSound, because init creates the pool and records the sound id for each raw resource it
 * loads.
 */
package com.quateren.logotest.managers;

import android.content.Context;
import android.media.SoundPool;

import com.quateren.logotest.R;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();

    private SoundPool mSoundPool;
    private final Map<Integer, Integer> mSoundIds = new HashMap<>();

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // At most two sounds can play at once.
        mSoundPool = new SoundPool.Builder().setMaxStreams(2).build();
        for (int rawRes : new int[]{R.raw.got_cash, R.raw.sound_letter_click}) {
            mSoundIds.put(rawRes, mSoundPool.load(context, rawRes, 1));
        }
    }

    /**
     * rawRes must be one of the two resources loaded in init. Each play runs at full volume on
     * both channels, with no loop and at normal speed.
     */
    public void playSound(int rawRes) {
        mSoundPool.play(mSoundIds.get(rawRes), 1, 1, 1, 0, 1);
    }
}
