/*
 * Drives whole levels through the real screens with Robolectric, from the main menu into a level
 * and back. Each test starts from menu(), which swaps every sound for a recorder and resets the
 * settings. The tests then steer the miner with keys or with direct move calls and check the
 * miner's cell, the gems left, the sounds played, the vibration, the music and the saved flags.
 * The helpers tap fixed points and send key codes, so they depend on the menu layout and the slide
 * timings of an 800x480 landscape screen.
 */
package com.garsario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.garsario.mtmtwb.ui.text.Texts;

import uk.co.ixtaza.framework.Sound;
import uk.co.ixtaza.framework.impl.Host;
import uk.co.ixtaza.framework.impl.ScreenManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest {
	/** Level 1's key path; R R R R R D D D D R L L L L L L U D R×9 takes three gems, U U D D D the last and the exit. */
	static final String PATH = "RRRRRDDDDRLLLLLLUDRRRRRRRRR" + "UUDDD";
	/**
	 * Indices into Assets2.sounds, in the order the recording sounds were played; tests compare or
	 * clear it.
	 */
	final List<Integer> played = new ArrayList<Integer>();

	/** Runs to the main menu with the settings as after a reset and every effect recorded. */
	Host menu(boolean tutorialShown) {
		Host host = new Host();
		assertTrue(host.until(MainMenuScene.class, 15));
		// Every sound slot is replaced, so played records each effect and no real audio runs.
		for (int i = 0; i < Assets2.sounds.length; i++) {
			final int n = i;
			Assets2.sounds[i] = new Sound() {
				public void play(float volume) {
					played.add(n);
				}
				public void dispose() {
				}
			};
		}
		// Only level 0 is open; the other two levels start locked.
		GameSettings.flags = new int[] {1, 0, 0};
		GameSettings.setLevel(GameSettings.LEVEL_EASY);
		GameSettings.setSoundLevel(GameSettings.OPTION_ON);
		GameSettings.setMusicLevel(GameSettings.OPTION_ON);
		GameSettings.setVibrationLevel(GameSettings.MODE_ON);
		Game.tutorialShown = tutorialShown;
		// Waits out the menu's slide-in, which the other tests take as 0.5 s.
		host.seconds(0.6f);
		return host;
	}

	/** Play, then the tile of the level. */
	static Game play(Host host, int level) {
		// The main menu's Play button, which opens the level select.
		host.tap(400, 270);
		host.seconds(1);
		// Tiles are 80 px wide from x 0 and start at y 40, so level 1 is tapped at its centre,
		// 120,80.
		host.tap(40 + 80 * level, 80);
		host.seconds(0.6f);
		// The screen just above the root menu, which is the Game even when the tutorial sits on
		// top of it.
		return (Game) ScreenManager.getInstance().screens.get(1);
	}

	static void keys(Host host, String path) {
		for (char c : path.toCharArray()) {
			// Maps each letter to an Android D-pad code: U 19, D 20, L 21, R 22.
			host.key(17 + "..UDLR".indexOf(c));
		}
	}

	static String at(Game game) {
		return game.miner.x + "," + game.miner.y + " gems " + game.gemsLeft;
	}

	@Test
	public void clearingALevelFlagsItOpensTheNextLevelAndSaves() {
		Host host = menu(true);
		play(host, 0);
		keys(host, PATH);
		assertEquals("MainMenuScene", host.stack());
		// Four plays of sound 0, then one of sound 4, as the path takes the four gems and reaches
		// the exit.
		assertEquals("[0, 0, 0, 0, 4]", played.toString());
		// Resets the flags in memory so that the load below can only return what was saved to the
		// file.
		GameSettings.flags = new int[] {1, 0, 0};
		GameSettings.load(host.game);
		// FLAG_8 played, FLAG_4 fast, no FLAG_2 on EASY; the next level FLAG_SET
		assertEquals("[13, 1, 0]", java.util.Arrays.toString(GameSettings.flags));
		host.seconds(0.6f);
		// Level 1 can now be started from its tile.
		assertEquals(1, play(host, 1).level);
	}

	@Test
	public void runningOutOfTimeRestartsTheLevelWithEffectAndVibrationOnlyWithTheirOptionsOn() {
		Host host = menu(true);
		Game game = play(host, 0);
		Vibrator vibrator = (Vibrator) host.game.getSystemService(Context.VIBRATOR_SERVICE);
		// The miner digs from 1,1 to 6,1.
		keys(host, "RRRRR");
		// EASY gives 120 s; at 117 s only sound 6 has played and nothing has been reset.
		host.seconds(117);
		assertEquals("6,1 gems 4 [6]", at(game) + " " + played);
		host.seconds(3);
		// Time ran out: the miner is back at 1,1, sound 1 played, and the dug cell is dirt again.
		assertEquals("1,1 gems 4 [6, 1]", at(game) + " " + played);
		assertEquals(Game.DIRT, Game.kind(game.cells[12 + 5]));
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(500, shadowOf(vibrator).getMilliseconds());

		// Sound (button 1) and vibration (button 3) off in the pause menu
		host.key(4);
		host.seconds(0.5f);
		// ENTER toggles button 1 (sound), two RIGHTs reach button 3 (vibration), ENTER toggles it,
		// and BACK resumes.
		host.key(66);
		host.key(22);
		host.key(22);
		host.key(66);
		host.key(4);
		host.seconds(1);
		assertSame(game, host.top());
		// Clears the earlier vibration so the last check only sees this run.
		host.game.stopVibration();
		played.clear();
		keys(host, "R");
		// More than the 120 s of EASY, so time runs out again, this time with no sound and no
		// vibration.
		host.seconds(121);
		assertEquals("1,1 gems 4 []", at(game) + " " + played);
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void theTutorialShowsOnTheFirstLevelOnlyAndIsSaved() {
		Host host = menu(false);
		play(host, 0);
		// With tutorialShown false the tutorial screen is pushed above the level, and the level
		// theme waits.
		assertEquals("SplashScreen Game MainMenuScene", host.stack());
		assertFalse(Assets2.levelThemes[0].isPlaying());
		host.key(4);
		host.seconds(1);
		assertEquals("Game MainMenuScene", host.stack());
		assertTrue(Game.music == Assets2.levelThemes[0] && Game.music.isPlaying());
		// The pause menu's BACK saves the settings
		host.key(4);
		host.seconds(0.5f);
		host.key(4);
		host.seconds(1);
		// Clears the flag in memory so the load must bring it back from the file.
		Game.tutorialShown = false;
		GameSettings.load(host.game);
		assertTrue(Game.tutorialShown);
		// A fresh Game on level 0 now skips the tutorial.
		ScreenManager.getInstance().replaceTop(new Game(host.game));
		host.frames(1);
		assertEquals("Game MainMenuScene", host.stack());
	}

	/** BACK, then the pause menu's cursor from button 1 to button 5 (Quit) and confirm. */
	static AlertDialog quit(Host host, String moves) {
		for (char c : moves.toCharArray()) {
			// '<' is LEFT, '>' RIGHT, 'B' BACK followed by 0.5 s for the pause menu to slide in,
			// and any other character ENTER.
			host.key(c == '<' ? 21 : c == '>' ? 22 : c == 'B' ? 4 : 66);
			host.seconds(c == 'B' ? 0.5f : 0);
		}
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void thePauseMenuQuitsToTheMainMenuThroughTheDialogAndSaves() {
		Host host = menu(true);
		Game game = play(host, 0);
		host.key(4);
		assertEquals("MainMenuScreen Game MainMenuScene", host.stack());
		host.seconds(0.5f);
		// Button 4 turns NORMAL on, which the running level uses at once
		AlertDialog dialog = quit(host, ">>>+>+");
		// NORMAL halves the time to 60 s in the running level.
		assertEquals(60, game.totalSeconds());
		assertEquals(Texts.get(90) + "|" + Texts.get(86) + "|" + Texts.get(22) + "|" + Texts.get(23),
				shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage() + "|"
				+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.seconds(1);
		assertEquals("MainMenuScene", host.stack());
		assertTrue(Game.music == Assets2.mainTheme && Game.music.isPlaying());
		// Sets EASY in memory so the load below proves that NORMAL was written.
		GameSettings.setLevel(GameSettings.LEVEL_EASY);
		GameSettings.load(host.game);
		assertEquals(GameSettings.LEVEL_NORMAL, GameSettings.getLevel());
	}

	@Test
	public void noReturnsToThePauseMenuAndItsBackToTheLevelAsItWas() {
		Host host = menu(true);
		Game game = play(host, 0);
		keys(host, "RR");
		// BACK opens the pause menu on button 1, one LEFT wraps to Quit, and ENTER asks.
		AlertDialog first = quit(host, "B<+");
		assertFalse(Assets2.levelThemes[0].isPlaying());
		first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		host.frames(1);
		assertEquals("MainMenuScreen Game MainMenuScene", host.stack());
		// The cursor is still on Quit, so ENTER alone opens a new dialog.
		AlertDialog second = quit(host, "+");
		assertTrue(second != first && second.isShowing());
		second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		host.frames(1);
		host.key(4);
		host.seconds(1);
		assertEquals("Game MainMenuScene", host.stack());
		// The two R moves survive both dialogs: 1,1 + 2 = 3,1.
		assertEquals("3,1 gems 4", at(game));
		assertTrue(Assets2.levelThemes[0].isPlaying());
	}

	@Test
	public void wallsStopTheMinerDirtIsDugTheExitWaitsForTheLastGemAndEasyDoublesTime() {
		Host host = menu(true);
		GameSettings.setLevel(GameSettings.LEVEL_NORMAL);
		Progress.selectedLevel = 0;
		// Pushes the level directly, with no menus and no tutorial.
		Game game = new Game(host.game);
		ScreenManager.getInstance().pushScreen(game);
		assertEquals(60, game.totalSeconds());
		GameSettings.setLevel(GameSettings.LEVEL_EASY);
		// totalSeconds reads the difficulty on each call, so switching to EASY doubles it at once.
		assertEquals(120, game.totalSeconds());
		GameSettings.setLevel(GameSettings.LEVEL_NORMAL);
		// Up and left of the start are walls, so neither move changes the cell.
		game.move(0, -1);
		game.move(-1, 0);
		assertEquals("1,1 gems 4", at(game));
		// Adds a D after the first 27 moves that tries the closed exit.
		String path = PATH.substring(0, 27) + "D" + PATH.substring(27);
		for (int i = 0; i < path.length(); i++) {
			int d = "LURD".indexOf(path.charAt(i));
			// Turns a letter into dx,dy; for example 'U' gives index 1 and then (0,-1).
			game.move(d == 0 ? -1 : d == 2 ? 1 : 0, d == 1 ? -1 : d == 3 ? 1 : 0);
			if (i == 4) {
				assertEquals(Game.FLOOR, Game.kind(game.cells[12 + 5]));
			} else if (i == 27) {
				// The closed exit below refuses the miner while one gem is left
				assertEquals("10,5 gems 1", at(game));
				// Marks 31 of the 60 s as used, so the clear below does not get FLAG_4.
				game.elapsed = 31;
			}
		}
		assertEquals("MainMenuScene", host.stack());
		// Cleared on NORMAL, so FLAG_2 is set; FLAG_4 is not, since the run was slow.
		assertEquals(GameSettings.FLAG_SET | GameSettings.FLAG_2 | GameSettings.FLAG_8, GameSettings.getFlag(0));
	}
}
