/*
 * Wraps one sound id loaded into a SoundPool so it can be played at a chosen volume and later
 * unloaded from that pool.
 */
package uk.co.ixtaza.framework.impl;

import android.media.SoundPool;

import uk.co.ixtaza.framework.Sound;

/**
 * A sound loaded into AndroidAudio's SoundPool.
 */
public final class AndroidSound implements Sound {
	SoundPool soundPool;
	int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public final void play(float volume) {
		// Plays once at normal rate, with the same volume on left and right, priority 0 and no
		// loop.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public final void dispose() {
		soundPool.unload(soundId);
	}
}
