/*
 * Tests the start to the main menu with the static tables emptied, and the settings file round
 * trip. load writes the defaults when there is no file, later loads read what was written, and
 * save followed by load restores the saved values over changed statics.
 */
package com.garsario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.garsario.mtmtwb.ui.text.Texts;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.ixtaza.framework.impl.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest {
	@Test
	public void startReachesTheMainMenuAsRootWithTextsAndSpriteTablesLoaded() throws Exception {
		// Statics outlive a test: empty the tables the load fills
		Texts.strings = null;
		Drawing.sprites = null;
		Field frames = AnimationSprite.class.getDeclaredField("frameSizes");
		frames.setAccessible(true);
		frames.set(null, null);

		Host host = new Host();
		assertTrue(host.until(MainMenuScene.class, 12));
		assertEquals("MainMenuScene", host.stack());
		assertEquals("Options", Texts.get(3));
		assertEquals(100, Drawing.getWidth(Drawing.normalSprite));
		assertEquals(120, ((MainMenuScene) host.top()).playButton.getWidth());
		// Played backwards, frame 0 is the last frame
		AnimationSprite sprite = new AnimationSprite(Assets.graphics.soundOn);
		// Flag 2 plays the frames backwards.
		sprite.flags |= 2;
		sprite.setFrame(0);
		assertEquals(sprite.getFrameCount() - 1, sprite.frameIndex);
	}

	static String values() {
		return Progress.levelCount + " " + GameSettings.soundLevel + " " + GameSettings.musicLevel + " " + GameSettings.vibrationLevel + " "
				+ GameSettings.level + " " + Game.tutorialShown;
	}

	static void set(int value, boolean tutorial) {
		GameSettings.soundLevel = GameSettings.musicLevel = GameSettings.vibrationLevel = value;
		// set(0, ...) gives difficulty 1 and 2 levels, and set(1, ...) gives 0 and 1, so each is
		// the opposite of the other.
		GameSettings.level = 1 - value;
		Progress.levelCount = 2 - value;
		Game.tutorialShown = tutorial;
	}

	@Test
	public void loadWritesTheDefaultsWhenNoFileExistsAndReadsBackWhatSaveWrote() {
		Host host = new Host();
		File file = new File(Environment.getExternalStorageDirectory(), ".mtm3");
		file.delete();
		set(0, false);
		GameSettings.load(host.game);
		// The first load with no file creates it.
		assertTrue(file.exists());
		assertEquals("1 1 1 1 0 false", values());
		set(0, true);
		GameSettings.load(host.game);
		// The statics were changed, so this proves the load read the file.
		assertEquals("written defaults", "1 1 1 1 0 false", values());

		set(0, true);
		GameSettings.save(host.game);
		set(1, false);
		GameSettings.load(host.game);
		// The values set before the save come back over set(1, false).
		assertEquals("2 0 0 0 1 true", values());
	}
}
