/*
 * Wraps one MediaPlayer whose data source is set in the constructor, and records in prepared
 * whether it can start. play prepares on demand. stop clears the flag because a stopped
 * MediaPlayer has to be prepared again before it starts.
 */
package uk.co.ixtaza.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import uk.co.ixtaza.framework.Music;

/**
 * A MediaPlayer over an asset. It is prepared once, on prepare or on the first play, and again
 * after stop.
 */
public final class AndroidMusic implements Music {
	MediaPlayer mediaPlayer;
	boolean prepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			// The descriptor can be closed once setDataSource has taken it.
			assetDescriptor.close();
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load music", e);
		}
	}

	public final void prepare() {
		if (prepared)
			return;
		try {
			mediaPlayer.prepare();
			prepared = true;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public final void play() {
		if (mediaPlayer.isPlaying())
			return;
		prepare();
		mediaPlayer.start();
	}

	public final void pause() {
		// Pausing only while playing avoids calling pause in a stopped or unprepared state.
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public final void stop() {
		// stop is called only on a prepared player, since MediaPlayer does not accept stop from
		// the idle state.
		if (prepared) {
			mediaPlayer.stop();
			prepared = false;
		}
	}

	public final void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public final boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}
}
