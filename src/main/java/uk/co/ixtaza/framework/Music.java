/*
 * Playback control for one piece of music made by Audio.newMusic.
 */
package uk.co.ixtaza.framework;

public interface Music {
	public void prepare();
	public void setLooping(boolean looping);
	public void play();
	public void pause();
	public void stop();
	public boolean isPlaying();
}
