/*
 * Implements Audio over the activity's AssetManager: newMusic passes an opened asset descriptor to
 * AndroidMusic, and newSound loads the asset into one shared SoundPool and wraps the returned id
 * in AndroidSound. A failed open becomes a RuntimeException that names the file. dispose releases
 * the pool shared by every sound it created.
 */
package uk.co.ixtaza.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import uk.co.ixtaza.framework.Audio;
import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Sound;

/**
 * Loads music and sounds from assets; the volume keys control the music stream.
 */
public final class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// At most 20 streams play at once, on the music stream; the last argument is the source
		// quality.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	public final Music newMusic(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			return new AndroidMusic(assetDescriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + fileName + "'");
		}
	}

	public final Sound newSound(String fileName) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'");
		}
	}

	public final void dispose() {
		soundPool.release();
	}
}
