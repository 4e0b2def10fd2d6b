/*
 * It exposes only dispose, which releases what the tile sheet holds.
 */
package uk.co.ixtaza.framework;

public interface TileSheet {
	public void dispose();
}
