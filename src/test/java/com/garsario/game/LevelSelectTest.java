/*
 * Tests the level select screen through taps and keys, and its tile layout through direct calls.
 * The levels helper sets one flag per level before opening the screen, so a zero flag leaves that
 * level locked. The picked helper checks that a level started and that Progress.selectedLevel
 * names it.
 */
package com.garsario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import uk.co.ixtaza.framework.impl.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class LevelSelectTest {
	/** Runs to the main menu, sets the level flags and presses Play; the level select has slid in. */
	static LevelScreen levels(Host host, int... flags) {
		assertTrue(host.until(MainMenuScene.class, 15));
		// One entry per level; 0 means locked.
		GameSettings.flags = flags;
		GameSettings.setMusicLevel(GameSettings.OPTION_ON);
		Game.tutorialShown = true;
		host.seconds(0.6f);
		host.tap(400, 270);
		// Play, then 1.1 s for the level select to slide in.
		host.seconds(1.1f);
		return (LevelScreen) host.top();
	}

	static void picked(Host host, int level) {
		host.seconds(0.6f);
		assertEquals("Game MainMenuScene", host.stack());
		assertEquals(level, ((Game) host.top()).level);
		assertEquals(level, Progress.selectedLevel);
	}

	@Test
	public void tappingAnOpenTileStartsThatLevel() {
		Host host = new Host();
		levels(host, 1, 1, 0);
		// Tile 1 spans x 80..160 and y 40..120.
		host.tap(120, 80);
		picked(host, 1);
	}

	@Test
	public void arrowsAndWasdMoveTheCursorAndAConfirmKeyStartsItsLevel() {
		Host host = new Host();
		levels(host, 1, 1, 1);
		// RIGHT to column 1, D to column 2, A back to column 1, and ENTER starts level 1.
		host.key(22);
		host.key(32);
		host.key(29);
		host.key(66);
		picked(host, 1);
	}

	@Test
	public void backOrTheCornerButtonReturnsToTheMainMenuAndItsMusic() {
		Host host = new Host();
		levels(host, 1, 0, 0);
		// No music plays while the level select is up.
		assertEquals(null, Game.music);
		host.key(4);
		host.seconds(1);
		assertEquals("MainMenuScene", host.stack());
		assertTrue(Game.music == Assets2.mainTheme && Assets2.mainTheme.isPlaying());

		host.tap(400, 270);
		host.seconds(1.1f);
		// The corner button, which returns to the menu as BACK does.
		host.tap(780, 460);
		host.seconds(1);
		assertEquals("MainMenuScene", host.stack());
		assertTrue(Game.music == Assets2.mainTheme && Assets2.mainTheme.isPlaying());
	}

	@Test
	public void lockedTilesRefuseTapsAndConfirms() {
		Host host = new Host();
		LevelScreen screen = levels(host, 1, 0, 0);
		host.tap(120, 80);
		// The cursor moves onto locked level 1, but SPACE does not start it.
		host.key(22);
		host.key(62);
		host.seconds(1);
		assertEquals("LevelScreen MainMenuScene", host.stack());
		assertEquals(1, screen.cursorCol);
	}

	@Test
	public void theCursorStaysOnTheLevels() {
		Host host = new Host();
		LevelScreen screen = levels(host, 1, 1, 1);
		// LEFT and UP at 0,0, DOWN and S with one row, and a third RIGHT past column 2 all leave
		// the cursor where it is.
		int[] keys = {21, 19, 20, 22, 22, 22, 47};
		String seen = "";
		for (int key : keys) {
			host.key(key);
			seen += screen.cursorCol + "," + screen.cursorRow + " ";
		}
		assertEquals("0,0 0,0 0,0 1,0 2,0 2,0 2,0 ", seen);
	}

	static String grid(Host host, int count) {
		LevelScreen screen = new LevelScreen(host.game);
		screen.levelCount = count;
		// Lays out count tiles of 80x80; on an 800x480 screen that gives 10 across and 5 down.
		screen.layoutTiles(count, 80, 80);
		String s = screen.tilesAcross + "x" + screen.tilesDown + " pages " + screen.pageCount + ":";
		for (Object o : screen.tiles) {
			LevelTile tile = (LevelTile) o;
			s += " " + tile.index + "@" + tile.x + "," + tile.y;
		}
		return s;
	}

	@Test
	public void layoutTilesPlacesOneTilePerLevelRowByRowThenPageByPage() {
		Host host = new Host();
		assertTrue(host.until(MainMenuScene.class, 15));
		assertEquals(3, new LevelScreen(host.game).levelCount);
		assertEquals("10x5 pages 0: 0@0,40 1@80,40 2@160,40", grid(host, 3));
		// The regex drops tiles 1 to 8; tile 10 starts row 2 at y 40 + 80 = 120.
		assertEquals("10x5 pages 0: 0@0,40 9@720,40 10@0,120 11@80,120", grid(host, 12).replaceAll(" [1-8]@\\S+", ""));
		// Tile 50 lies past the first 50 tiles, one screen width (800) to the right.
		assertTrue(grid(host, 51).endsWith(" 49@720,360 50@800,40"));
		assertTrue(grid(host, 50).startsWith("10x5 pages 0:"));
		assertEquals("10x5 pages 0:", grid(host, 0));
	}
}
