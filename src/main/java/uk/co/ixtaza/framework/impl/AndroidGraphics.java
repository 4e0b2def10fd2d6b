/*
 * Every draw goes through one Canvas bound to the frame-buffer bitmap and reuses a single Paint
 * and two Rects. Each call resets the Paint's anti-aliasing, colour and style, so one call's
 * settings never carry into the next. newImage decodes assets into bitmaps wrapped in
 * AndroidImage, and the drawImage overloads unwrap them again. After dispose the canvas is null,
 * so no draw may follow it.
 */
package uk.co.ixtaza.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.Image;
import uk.co.ixtaza.framework.ImageFormat;

/**
 * Draws into the frame buffer that GameView copies to the screen. Called from the game thread only.
 */
public final class AndroidGraphics implements Graphics {
	AssetManager assets;
	Bitmap frameBuffer;
	Canvas canvas;
	Paint paint;
	/**
	 * These are reused by the clipped drawImage, so drawing a cell allocates nothing.
	 */
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
		this.paint = new Paint();
	}

	public final int getWidth() {
		return frameBuffer.getWidth();
	}

	public final int getHeight() {
		return frameBuffer.getHeight();
	}

	public final Image newImage(String fileName, ImageFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes to 32-bit ARGB pixels.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		InputStream in = null;
		Bitmap bitmap = null;
		try {
			in = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		} finally {
			// The stream is closed on every path, and a failing close is ignored because the
			// decode has already finished or failed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// decodeStream returns null rather than throwing when it cannot decode the data, so this
		// check turns that case into the same kind of error as a failed open.
		if (bitmap == null)
			throw new RuntimeException("Couldn't decode bitmap from asset '" + fileName + "'");
		return new AndroidImage(bitmap);
	}

	public final void drawImage(Image image, int x, int y) {
		// The cast means the image must have come from this class's newImage.
		canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
	}

	public final void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		// The destination has the same size as the source, so cells are copied unscaled: a 32 × 32
		// cell drawn at (10, 20) covers x 10 to 41 and y 20 to 51.
		dstRect.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(((AndroidImage) image).bitmap, srcRect, dstRect, null);
	}

	public final void fillRect(int x, int y, int width, int height, int color) {
		// With anti-aliasing off, rectangle edges stay on whole pixels.
		paint.setAntiAlias(false);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * 1-pixel outline; the right and bottom edges are at x + width - 1 and y + height - 1.
	 */
	public final void drawRect(int x, int y, int width, int height, int color) {
		paint.setAntiAlias(false);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		// Stroke width 0 is Android's hairline, which is one pixel wide.
		paint.setStrokeWidth(0);
		canvas.drawRect(x, y, x + width - 1, y + height - 1, paint);
	}

	/**
	 * The baseline is placed at y - ascent, so the top of the text is at y.
	 */
	public final void drawText(String text, int x, int y, int size, int color) {
		// Text is the only call that turns anti-aliasing on; the rectangle calls turn it off
		// again.
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size);
		// ascent is read after setTextSize, so it matches this size, and it is negative: with an
		// ascent of -20 and y = 10, the baseline lands at 30.
		canvas.drawText(text, x, y - paint.ascent(), paint);
	}

	/**
	 * Drops references only; GameView recycles the frame buffer.
	 */
	public final void dispose() {
		canvas = null;
		frameBuffer = null;
		assets = null;
	}
}
