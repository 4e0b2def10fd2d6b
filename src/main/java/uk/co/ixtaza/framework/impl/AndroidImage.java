/*
 * Wraps a bitmap that AndroidGraphics draws through the package field; the size comes from the
 * bitmap, and after dispose recycles it the image must not be drawn.
 */
package uk.co.ixtaza.framework.impl;

import android.graphics.Bitmap;

import uk.co.ixtaza.framework.Image;

/**
 * An image decoded by AndroidGraphics.newImage.
 */
public final class AndroidImage implements Image {
	Bitmap bitmap;

	public AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final int getWidth() {
		return bitmap.getWidth();
	}

	public final int getHeight() {
		return bitmap.getHeight();
	}

	public final void dispose() {
		bitmap.recycle();
	}
}
