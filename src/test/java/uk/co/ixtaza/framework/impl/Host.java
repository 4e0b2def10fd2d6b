package uk.co.ixtaza.framework.impl;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.garsario.mtmtwb.free.MTMTWBGame;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.co.ixtaza.framework.Screen;

/**
 * Plays the host's part around the activity, as Android and GameView's thread would: builds it,
 * runs the game loop at a fixed step, delivers keys and touches through the GameView, and pauses,
 * stops and destroys the activity once the game finishes it.
 */
public class Host {
	public static final float STEP = 1 / 30f;
	public final ActivityController<MTMTWBGame> controller;
	public final MTMTWBGame game;
	public boolean destroyed;

	public Host() {
		ScreenManager.getInstance().screens.clear();
		// The host's media player knows every asset as a two-second track
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(MTMTWBGame.class).setup();
		game = controller.get();
	}

	public void frames(int count) {
		for (int i = 0; i < count && !destroyed; i++) {
			AndroidGame.updateScreen(STEP);
			AndroidGame.renderScreen();
			shadowOf(Looper.getMainLooper()).idle();
			if (game.isFinishing()) {
				controller.pause().stop().destroy();
				destroyed = true;
			}
		}
	}

	public void seconds(float seconds) {
		frames(Math.round(seconds / STEP));
	}

	/** Runs the loop until a screen of this class is on top, for at most the given seconds. */
	public boolean until(Class<?> screen, float seconds) {
		for (int i = 0; i < seconds / STEP && !destroyed; i++) {
			if (screen.isInstance(top())) {
				return true;
			}
			frames(1);
		}
		return screen.isInstance(top());
	}

	public GameView view() {
		return ((AndroidGame) game).gameView;
	}

	public Screen top() {
		int size = ScreenManager.getInstance().screens.size();
		return size == 0 ? null : ScreenManager.getInstance().screens.get(size - 1);
	}

	public String stack() {
		StringBuilder names = new StringBuilder();
		for (int i = ScreenManager.getInstance().screens.size() - 1; i >= 0; i--) {
			names.append(ScreenManager.getInstance().screens.get(i).getClass().getSimpleName()).append(i > 0 ? " " : "");
		}
		return names.toString();
	}

	public void key(int code) {
		view().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code));
		view().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code));
		frames(1);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void shot(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		view().buffer.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
