/*
 * Surface view whose own thread runs the frame loop: each pass advances and renders the top screen
 * into the shared frame buffer, then draws that buffer scaled onto the surface. resume starts the
 * thread, pause stops and joins it, and dispose recycles the buffer.
 */
package uk.co.ixtaza.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameView extends SurfaceView implements Runnable {
	Thread thread = null;
	AndroidGame game;
	SurfaceHolder holder;
	Bitmap buffer;
	/**
	 * Volatile, so the loop thread sees the false value written by pause.
	 */
	volatile boolean running = false;

	public GameView(AndroidGame game, Bitmap buffer) {
		super(game);
		this.game = game;
		this.buffer = buffer;
		this.holder = getHolder();
	}
	
	public final void dispose() {
	  buffer.recycle();
	  buffer = null;
	  holder = null;
	  thread = null;
	}

	public final void resume() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	public final void pause() {
		running = false;
		// Retries join after an interrupt, so pause returns only once the loop thread has ended; a
		// prior resume is required, because thread is set there.
		while (true) {
			try {
				thread.join();
				break;
			} catch (InterruptedException e) {
				// retry
			}
		}
	}

	public final void run() {
		Rect dstRect = new Rect();
		long startTime = System.nanoTime();
		while (running) {
		  if (!holder.getSurface().isValid())
			continue;

		  float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
		  // Caps a frame's step at a quarter second; for example, a 2 s stall is reported as 0.25.
		  if (deltaTime > 0.25F) deltaTime = 0.25F;
		  startTime = System.nanoTime();
		  game.updateScreen(deltaTime);
		  game.renderScreen();

		  Canvas canvas = null;
		  try {
		    canvas = holder.lockCanvas();
		    canvas.getClipBounds(dstRect);
		    // A null source rectangle takes the whole buffer, stretched to the canvas clip bounds.
		    canvas.drawBitmap(buffer, null, dstRect, null);
		  } catch (Exception e) {
		  } finally {
		    if (canvas != null)
		      holder.unlockCanvasAndPost(canvas);
		  } 
		}
	}
}
