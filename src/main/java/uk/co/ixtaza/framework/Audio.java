/*
 * Creates music and sounds from file names and frees its own resources on dispose.
 */
package uk.co.ixtaza.framework;

public interface Audio {
	public Music newMusic(String fileName);
	public Sound newSound(String fileName);
	public void dispose();
}
