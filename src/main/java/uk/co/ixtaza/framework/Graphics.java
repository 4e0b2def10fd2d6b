package uk.co.ixtaza.framework;

/**
 * Draws into the frame buffer; colours are ARGB ints.
 */
public interface Graphics {
	public int getWidth();
	public int getHeight();
	/** Throws when the asset cannot be read or decoded. */
	public Image newImage(String fileName, ImageFormat format);
	public void drawImage(Image image, int x, int y);
	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);
	public void fillRect(int x, int y, int width, int height, int color);
	public void drawRect(int x, int y, int width, int height, int color);
	/** Draws text with its top-left corner at x, y. */
	public void drawText(String text, int x, int y, int size, int color);
	public void dispose();
}
