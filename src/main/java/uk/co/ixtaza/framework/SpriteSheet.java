/*
 * It exposes only dispose, which releases what the sheet holds.
 */
package uk.co.ixtaza.framework;

public interface SpriteSheet {
	public void dispose();
}
