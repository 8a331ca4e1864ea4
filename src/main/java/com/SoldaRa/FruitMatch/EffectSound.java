/*
 * Keeps one static SoundPool of eight streams: init builds it only when none exists, and freeAll
 * releases it and sets it to null so a later init can build a new one.
 */
package com.SoldaRa.FruitMatch;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class EffectSound {
    static SoundPool mSoundPool;

    public static void init(Context context) {
        if (mSoundPool == null) mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
    }

    public static void freeAll() {
        if (mSoundPool != null) mSoundPool.release();
        mSoundPool = null;
    }
}
