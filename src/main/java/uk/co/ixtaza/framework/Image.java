/*
 * A loaded picture whose pixel size can be read; dispose frees it.
 */
package uk.co.ixtaza.framework;

public interface Image {
	public int getWidth();
	public int getHeight();
	public void dispose();
}
