/*
 * A loaded sound that is played at a given volume on each call and freed with dispose.
 */
package uk.co.ixtaza.framework;

public interface Sound {
	public void play(float volume);
	public void dispose();
}
