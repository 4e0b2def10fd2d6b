/*
 * Tests the framework layer: the start screen stack, how input turns touches and keys into events,
 * and how ScreenManager disposes its screens. Each test builds a fresh Host and empties the input
 * queues before checking what one gesture produces.
 */
package uk.co.ixtaza.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.garsario.game.SplashScene;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.TouchEvent;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FrameworkTest {
	@Test
	public void activityStartsOnTheLoadingScreen() {
		Host host = new Host();
		// One screen at the start, a SplashScene.
		assertEquals(1, ScreenManager.getInstance().screens.size());
		assertTrue(host.top() instanceof SplashScene);
		assertEquals(800, host.game.getGraphics().getWidth());
	}

	/**
	 * The event types as space-separated numbers.
	 */
	static String types(List<TouchEvent> events) {
		String s = "";
		for (TouchEvent e : events) {
			s += e.type + " ";
		}
		return s.trim();
	}

	@Test
	public void inputTellsTapsFromDragsAndReportsMotionOnlyWhileEnabled() {
		Host host = new Host();
		// Empties the queue of events from the start.
		host.game.getInput().getTouchEvents();
		host.touch(MotionEvent.ACTION_DOWN, 100, 100);
		host.touch(MotionEvent.ACTION_MOVE, 103, 102);
		host.touch(MotionEvent.ACTION_UP, 103, 102);
		// A 3,2 px move stays a tap: down 0, small move 7, up 1, tap 8.
		assertEquals("0 7 1 8", types(host.game.getInput().getTouchEvents()));

		host.touch(MotionEvent.ACTION_DOWN, 100, 100);
		host.touch(MotionEvent.ACTION_MOVE, 140, 100);
		host.touch(MotionEvent.ACTION_MOVE, 150, 100);
		host.touch(MotionEvent.ACTION_UP, 150, 100);
		List<TouchEvent> drag = host.game.getInput().getTouchEvents();
		assertEquals("0 6 6 1", types(drag));
		// The second move goes from 140 to 150; deltaX is 140 - 150 = -10.
		assertEquals(-10, drag.get(2).deltaX);
		assertEquals(150, drag.get(3).x);

		host.game.getInput().setEnabled(false);
		host.touch(MotionEvent.ACTION_DOWN, 100, 100);
		host.touch(MotionEvent.ACTION_MOVE, 140, 100);
		host.touch(MotionEvent.ACTION_UP, 140, 100);
		// With input disabled, only down and up are reported.
		assertEquals("0 1", types(host.game.getInput().getTouchEvents()));
	}

	@Test
	public void inputReportsKeyPressAndReleaseAndConsumesBack() {
		Host host = new Host();
		host.game.getInput().getKeyEvents();
		// BACK is consumed here and does not finish the activity.
		assertTrue(host.view().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, 4)));
		host.view().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 21));
		List<KeyEvent> keys = host.game.getInput().getKeyEvents();
		assertEquals(2, keys.size());
		// Type 1 is a release and 0 a press.
		assertEquals(1, keys.get(0).type);
		assertEquals(4, keys.get(0).keyCode);
		assertEquals(0, keys.get(1).type);
		assertEquals(21, keys.get(1).keyCode);
		assertTrue(!host.game.isFinishing());
	}

	@Test
	public void disposeAllDisposesEveryScreen() {
		Host host = new Host();
		host.game.replaceScreen(new SplashScene(host.game));
		ScreenManager.getInstance().pushScreen(new SplashScene(host.game));
		ScreenManager.getInstance().pushScreen(new SplashScene(host.game));
		// Empties the stack whatever its depth; here there are three screens.
		ScreenManager.getInstance().disposeAll();
		assertEquals(0, ScreenManager.getInstance().screens.size());
	}
}
