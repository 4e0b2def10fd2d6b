/*
 * Tests how Stage routes key and touch events between its buttons and the screen set on it, with
 * offsetY shifting where buttons are drawn and hit. Recorder logs every event that reaches the
 * screen, and the button's listener logs its id into the same list, so the order of delivery can
 * be checked.
 */
package com.garsario.mtmtwb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garsario.game.AnimationSprite;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StageTest {
	/**
	 * Screen events and button selections in the order they arrive.
	 */
	final List<String> seen = new ArrayList<String>();

	class Recorder extends Screen {
		Recorder(GameHost game) {
			super(game);
		}
		public void update(float deltaTime) {}
		public void render() {}
		public void show() {}
		public void hide() {}
		public void pause() {}
		public void resume() {}
		public void dispose() {}
		public boolean onKeyEvent(KeyEvent event) {
			seen.add("key " + event.type);
			return true;
		}
		public boolean onTouchEvent(TouchEvent event) {
			seen.add("touch " + event.type);
			// Returns false so the stage's result shows whether a button took the touch.
			return false;
		}
	}

	static KeyEvent key(int type) {
		KeyEvent event = new KeyEvent();
		event.type = type;
		// 22 is Android's DPAD_RIGHT.
		event.keyCode = 22;
		return event;
	}

	static TouchEvent touch(int type, int x, int y) {
		TouchEvent event = new TouchEvent();
		event.type = type;
		event.x = x;
		event.y = y;
		return event;
	}

	@Test
	public void keyReleasesAndEveryTouchReachTheScreenAndTapsPressTheButtonUnderThePoint() {
		Host host = new Host();
		AnimationSprite.loadFrames(host.game, "wvga/common/anim.ani");
		Stage stage = new Stage(800, 480);
		stage.setScreen(new Recorder(host.game));
		MenuButton button = new MenuButton(100, 100);
		button.setId(7);
		button.setSprite(new AnimationSprite(3));
		button.setListener(id -> seen.add("select " + id));
		stage.add(button);
		stage.offsetY = 50;

		// A key press (type 0) is not passed on; a release (type 1) reaches the screen and is
		// consumed.
		assertFalse(stage.onKeyEvent(key(0)));
		assertTrue(stage.onKeyEvent(key(1)));
		// The button is drawn and hit at y 150 to 210 while the stage is slid down by 50
		assertFalse(stage.onTouchEvent(touch(8, 110, 110)));
		stage.onTouchEvent(touch(0, 110, 160));
		assertTrue(button.focused);
		assertTrue(stage.onTouchEvent(touch(8, 110, 160)));
		// Both the press and the tap also reach the screen; the select comes before the tap is
		// passed on.
		assertEquals("[key 1, touch 8, touch 0, select 7, touch 8]", seen.toString());

		// An id that matches no button clears focus; the button's own id focuses it again.
		stage.setSelected(-999);
		assertFalse(button.focused);
		stage.setSelected(7);
		assertTrue(button.focused);
	}
}
