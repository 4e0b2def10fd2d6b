/*
 * Tests the start sequence, the main menu, its options, shop and credits panels, the links and the
 * quit screen, all on the real game. Checks read the private frame buffer of GameView by
 * reflection, ad calls logged under the AdunionIns tag, started activity intents, and the
 * GameSettings statics. Each test starts with no settings file. Taps and pixel probes use fixed
 * 800x480 landscape coordinates, and many steps wait out the 0.5 s menu slides before input
 * counts.
 */
package com.garsario.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.garsario.mtmtwb.ui.text.Texts;

import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import uk.co.ixtaza.framework.impl.AndroidGame;
import uk.co.ixtaza.framework.impl.GameView;
import uk.co.ixtaza.framework.impl.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainMenuTest {
	static final String SOCIAL = "http://social.example/studio";
	static final String MORE = "http://apps.example/android?language=en&tag=catalog";
	/**
	 * The colour the tests probe for on a focused or pressed button.
	 */
	static final int ORANGE = 0xFFFF9A1F;
	Host host;

	@Before
	public void noSettingsFile() {
		// Each test starts without a saved settings file, so loads begin from the defaults.
		new File(Environment.getExternalStorageDirectory(), ".mtm3").delete();
	}

	/** Runs the real start to the main menu and past its slide-in. */
	void menu() {
		host = new Host();
		assertTrue(host.until(MainMenuScene.class, 12));
		host.seconds(0.5f);
	}

	static List<String> ads() {
		List<String> calls = new ArrayList<String>();
		// Returns every ad call logged so far, oldest first.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdunionIns")) {
			calls.add(item.msg);
		}
		return calls;
	}

	static String last(List<String> list, int n) {
		return list.subList(list.size() - n, list.size()).toString();
	}

	String opened() {
		// Removes the next started activity from the queue, so each call can report a given link
		// only once.
		Intent intent = shadowOf(host.game).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	static Object field(Object object, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	Bitmap buffer() throws Exception {
		// The private off-screen bitmap that GameView draws each frame into.
		return (Bitmap) field(host.view(), GameView.class, "buffer");
	}

	int pixel(int x, int y) throws Exception {
		return buffer().getPixel(x, y);
	}

	/** The four options buttons' pictures, each as one number. */
	String[] pictures() throws Exception {
		String all = "";
		// x runs 130, 270, 410 and 550, giving four 120x60 regions starting at y 270.
		for (int x = 130; x < 690; x += 140) {
			int[] pixels = new int[120 * 60];
			buffer().getPixels(pixels, 0, 120, x, 270, 120, 60);
			all += Arrays.hashCode(pixels) + " ";
		}
		return all.split(" ");
	}

	String settings() {
		return GameSettings.soundLevel + " " + GameSettings.musicLevel + " " + GameSettings.vibrationLevel + " " + GameSettings.level;
	}

	@Test
	public void startFillsTheBarShowsTheTitleThenTheStartAdThenTheMenu() throws Exception {
		host = new Host();
		// Two steps fill 160..280, so x 270 is orange and x 290 is not yet; a third step reaches
		// 340.
		host.frames(2); // the bar (x 160..640, y 456..470) fills 60 px a load step
		assertEquals(0xFFFF8A00, pixel(270, 462));
		assertEquals(0xFFFFFFC9, pixel(290, 462));
		host.frames(1);
		assertEquals(0xFFFF8A00, pixel(290, 462));
		assertTrue(host.until(SplashState.class, 5));
		host.seconds(1.9f);
		assertEquals("SplashState", host.stack());
		assertTrue(host.until(LoadingState.class, 0.2f));
		host.frames(3);
		// The start ad is shown during loading and is replaced by the menu banner afterwards.
		assertEquals("[InitAds, ShowAds gamestart]", ads().toString());
		assertTrue(host.until(MainMenuScene.class, 2.6f));
		assertEquals("MainMenuScene", host.stack());
		assertEquals("[ShowAds gamestart, DestroyAd, ShowBannerAd POS_MID_BOTTOM]", last(ads(), 3));
	}

	@Test
	public void aKeyOrATouchOnTheTitleSkipsToTheMenu() {
		host = new Host();
		assertTrue(host.until(SplashState.class, 5));
		// SPACE skips the title.
		host.key(62);
		assertEquals("MainMenuScene", host.stack());
		host = new Host();
		// Drops the previous run's ad log before the second start.
		ShadowLog.clear();
		assertTrue(host.until(SplashState.class, 5));
		host.tap(400, 240);
		assertEquals("MainMenuScene", host.stack());
	}

	@Test
	public void menuSlidesInPressesByTapAndKeysStartsMusicAfterTheSlideShowsItsBanner() {
		host = new Host();
		assertTrue(host.until(MainMenuScene.class, 12));
		MainMenuScene menu = (MainMenuScene) host.top();
		// The menu starts slid down and reaches its place, offsetY 0, after 0.5 s.
		assertTrue(menu.overlay.offsetY > 300);
		host.seconds(0.5f);
		assertEquals(0, menu.overlay.offsetY);
		host.tap(400, 270);
		assertTrue(host.until(LevelScreen.class, 1));
		// Leaving for the level select removes the banner, and returning shows it again.
		assertEquals("[ShowBannerAd POS_MID_BOTTOM, DestroyBannerAd]", last(ads(), 2));
		assertFalse(Assets2.mainTheme.isPlaying());
		host.key(4);
		assertTrue(host.until(MainMenuScene.class, 1));
		assertEquals("[ShowBannerAd POS_MID_BOTTOM]", last(ads(), 1));
		assertFalse(Assets2.mainTheme.isPlaying());
		host.seconds(0.5f);
		// The main theme starts only after the slide-in ends.
		assertTrue(Assets2.mainTheme.isPlaying());
		host.key(21);
		host.key(23);
		assertTrue(host.until(MenuScreen.class, 1));
	}

	@Test
	public void optionsToggleByTapAndKeysSaveOnBackAndANewStartReadsThemBack() throws Exception {
		menu();
		// The Options button.
		host.tap(100, 210);
		assertTrue(host.until(MainMenuState.class, 1));
		host.seconds(0.5f);
		// Taps (then a tap on nothing, to clear the touch focus) and keys
		String[] was = pictures();
		for (int i = 0; i < 4; i++) {
			if (i % 3 == 0) {
				// i 0 and 3 tap the centres of pictures 0 and 3 (x 190 and 610); i 1 and 2 move
				// RIGHT and then press.
				host.tap(190 + 140 * i, 300);
				host.tap(400, 150);
			} else {
				host.key(22);
				host.key(23);
			}
			String[] now = pictures();
			assertFalse("picture " + i, now[i].equals(was[i]));
			was = now;
		}
		// Sound, music and vibration off, difficulty 1.
		assertEquals("0 0 0 1", settings());
		host.key(4);
		assertTrue(host.until(MainMenuScene.class, 1));
		host.seconds(0.5f);
		assertEquals(1, ((MainMenuScene) host.top()).phase);
		assertFalse("music off", Assets2.mainTheme.isPlaying());

		// Overwrites memory so the new start must read the saved values.
		GameSettings.soundLevel = GameSettings.musicLevel = GameSettings.vibrationLevel = 1;
		GameSettings.level = 0;
		menu();
		assertEquals("0 0 0 1", settings());
	}

	String panelText() throws Exception {
		// The text of the first actor on the top screen's stage.
		List<?> actors = (List<?>) field(host.top().overlay, com.garsario.mtmtwb.ui.Stage.class, "actors");
		return (String) field(actors.get(0), com.garsario.mtmtwb.ui.Button.class, "text");
	}

	@Test
	public void shopAndCreditsShowTheirTextsAndSlideBackOnBackOrTheCornerButton() throws Exception {
		menu();
		host.tap(240, 240);
		assertTrue(host.until(MenuScreen.class, 1));
		host.seconds(0.5f);
		assertFalse(Texts.get(89).isEmpty());
		// The shop panel shows texts 30, 89 and 31 joined.
		assertEquals(Texts.get(30) + Texts.get(89) + Texts.get(31), panelText());
		host.key(4);
		assertTrue(host.until(MainMenuScene.class, 1));
		host.seconds(0.5f);
		host.tap(560, 240);
		assertTrue(host.until(GameScreen.class, 1));
		host.seconds(0.5f);
		String credits = panelText();
		assertTrue(credits, credits.startsWith("Version " + host.game.getVersionName()));
		assertTrue(credits, credits.endsWith(Texts.get(62) + Texts.get(63) + Texts.get(64) + Texts.get(65)));
		// The corner button of the credits panel.
		host.tap(760, 465);
		assertTrue(host.until(MainMenuScene.class, 1));
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land")
	public void shopCreditsAndTutorialScaleTheirSizesOnceHoweverOftenTheyOpen() {
		menu();
		for (int i = 0; i < 2; i++) {
			new MenuScreen(host.game);
			new GameScreen(host.game);
			new SplashScreen(host.game);
		}
		// Construction scales static sizes; building each screen twice must not scale them twice.
		assertEquals("12 36 12 36 12", GameScreen.buttonMargin + " " + GameScreen.buttonSpacing + " " + MenuScreen.buttonMargin + " "
				+ MenuScreen.logoHeight + " " + SplashScreen.buttonMargin);
	}

	@Test
	public void socialButtonAndCornerLinkOpenTheirUrlsByTapAndByKeys() {
		menu();
		host.tap(700, 210);
		assertEquals(SOCIAL, opened());
		// The corner link opens on release, not on press.
		host.touch(MotionEvent.ACTION_DOWN, 740, 460);
		host.frames(1);
		assertEquals(null, opened());
		host.touch(MotionEvent.ACTION_UP, 740, 460);
		host.frames(1);
		assertEquals(MORE, opened());
		// opened() has taken the intent, so a second read finds none.
		assertEquals("one tap opens it once", null, opened());
		host.key(22);
		host.key(22);
		host.key(23);
		assertEquals(SOCIAL, opened());
		host.key(22);
		host.key(66);
		assertEquals(MORE, opened());
	}

	@Test
	public void backOnTheMenuShowsTheQuitScreenThenExits() {
		menu();
		host.key(4);
		// BACK swaps the menu for the quit screen, drops the banner and shows the exit ad.
		assertEquals("LoadingScreen", host.stack());
		assertEquals("[DestroyBannerAd, CloseBannerAd, ShowAds gameexit]", last(ads(), 3));
		host.seconds(0.9f);
		assertFalse(host.destroyed);
		host.seconds(0.3f);
		// The activity ends between 0.9 and 1.2 s after BACK.
		assertTrue(host.destroyed);
		assertEquals("", host.stack());
	}

	/** One frame on a thread of its own, as GameView plays it. */
	void frameOnGameThread() throws Exception {
		// Runs update and render off the main thread; join waits for the frame.
		Thread loop = new Thread(() -> {
			AndroidGame.updateScreen(Host.STEP);
			AndroidGame.renderScreen();
		});
		loop.start();
		loop.join();
	}

	@Test
	public void adsAndBannersReachTheStandInOnlyOnTheUiThread() throws Exception {
		host = new Host();
		assertTrue(host.until(LoadingState.class, 6));
		List<String> seen = ads();
		for (int i = 0; i < 100 && !(host.top() instanceof MainMenuScene); i++) {
			frameOnGameThread();
			// LoadingState destroys the start ad by a direct call, not by a message
			List<String> now = ads();
			now.remove("DestroyAd");
			seen.remove("DestroyAd");
			// A frame on the game thread must add no ad calls until the main looper runs the
			// posted work.
			assertEquals(host.stack(), seen, now);
			// Runs the work posted to the UI thread; seen then includes any calls it made.
			shadowOf(Looper.getMainLooper()).idle();
			seen = ads();
		}
		host.view().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, 4));
		frameOnGameThread();
		// The exit ad is also posted and appears only after the looper runs.
		assertEquals(seen, ads());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[InitAds, ShowAds gamestart, DestroyAd, ShowBannerAd POS_MID_BOTTOM, DestroyBannerAd, CloseBannerAd, ShowAds gameexit]", ads().toString());
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-notouch")
	public void menuKeysWrapTheFocusOverSixSlotsAndPressesWaitForTheSlide() throws Exception {
		host = new Host();
		assertTrue(host.until(MainMenuScene.class, 12));
		MainMenuScene menu = (MainMenuScene) host.top();
		// During the slide-in this press and the tap below are ignored.
		host.key(23); // presses during the slide-in do nothing
		host.tap(400, 270);
		host.seconds(0.5f);
		assertEquals("MainMenuScene", host.stack());
		assertEquals(ORANGE, pixel(345, 245));
		String path = "";
		for (int key : new int[] { 21, 21, 21, 22, 20, 19, 19, 22, 22, 22, 22, 22, 22 }) {
			host.key(key);
			path += menu.selectedIndex;
		}
		// From slot 1, LEFT wraps to 6, and from 6, RIGHT wraps to 1.
		assertEquals("2161636123456", path);
		// Slot 6, the corner link, is drawn highlighted.
		assertEquals(0xFFFFE040, pixel(700, 460));
		assertTrue(ORANGE != pixel(645, 185));
		host.key(22);
		assertEquals(ORANGE, pixel(45, 185));
		host.key(23); // Options; a tap on Shop during the slide-out does nothing
		host.tap(240, 240);
		host.seconds(1f);
		assertEquals("MainMenuState MainMenuScene", host.stack());
	}

	@Test
	public void optionsWaitForTheSlideKeysWrapTogglesTurnBackAndTheCornerSaves() {
		menu();
		GameSettings.soundLevel = GameSettings.musicLevel = GameSettings.vibrationLevel = 0;
		GameSettings.level = 1;
		// Saves everything off with difficulty 1, the opposite of the defaults.
		GameSettings.save(host.game);
		host.tap(100, 210);
		assertTrue(host.until(MainMenuState.class, 1));
		// Ignored, since the options panel is still sliding in.
		host.key(23);
		host.seconds(0.5f);
		assertEquals("0 0 0 1", settings());
		for (int key : new int[] { 23, 21, 23, 21, 23, 21, 23, 22, 22, 22 }) {
			host.key(key);
		}
		assertEquals(1, ((MainMenuState) host.top()).selected);
		// Every option is toggled back; the cursor ends on 1 after wrapping.
		assertEquals("1 1 1 0", settings());
		// The corner button saves, which the load below confirms.
		host.tap(740, 460);
		assertTrue(host.until(MainMenuScene.class, 1));
		GameSettings.soundLevel = 0;
		GameSettings.load(host.game);
		assertEquals("1 1 1 0", settings());
	}

	void write(Object... fields) throws Exception {
		DataOutputStream out = new DataOutputStream(host.game.getFileIO().writeFile(".mtm3"));
		for (Object f : fields) {
			// Writes each value in order: a String as UTF, a Boolean as a byte, and anything else
			// as an int.
			if (f instanceof String) out.writeUTF((String) f);
			else if (f instanceof Boolean) out.writeBoolean((Boolean) f);
			else out.writeInt((Integer) f);
		}
		out.close();
	}

	String loaded() {
		return settings() + " " + GameSettings.playerName + " " + Game.tutorialShown + " " + Arrays.toString(GameSettings.flags);
	}

	@Test
	public void loadReadsVersionOneAndTwoFilesWithoutTheFieldsTheyLack() throws Exception {
		host = new Host();
		// Version 1: the first int is the level count; no music, no vibration. Flag 8 opens the next level.
		write(3, "Ann", "CODE", 0, 1, -1, true, 2, 9, 0);
		// Set to 0 in memory so the load must supply them.
		GameSettings.musicLevel = GameSettings.vibrationLevel = 0;
		GameSettings.load(host.game);
		// The missing music and vibration come back as 1; the level 0 flag 9 is 8 + 1, so level 1
		// opens.
		assertEquals("0 1 1 1 Ann true [9, 1, 0]", loaded());
		// Version 2: music but no vibration; a short flag list keeps the defaults
		write(GameSettings.VERSION_2, 3, "", "", 1, 0, 0, -1, false, 1);
		GameSettings.vibrationLevel = 0;
		GameSettings.load(host.game);
		// The missing vibration is 1, the empty name reads as Guest, and flags not in the file
		// stay at their defaults.
		assertEquals("1 0 1 0 Guest false [1, 0, 0]", loaded());
	}

	@Test
	public void duringASlideTouchesHitTheButtonsWhereTheStageDrawsThem() throws Exception {
		menu();
		host.tap(100, 210);
		assertTrue(host.until(MainMenuState.class, 1));
		// Waits until the options panel is mid-slide, with offsetY at 200 or less.
		while (host.top().overlay.offsetY > 200) {
			host.frames(1);
		}
		host.touch(MotionEvent.ACTION_DOWN, 140, 275 + host.top().overlay.offsetY);
		host.frames(1);
		// The button drawn under the touch at the current offset shows as pressed.
		assertEquals(ORANGE, pixel(140, 270 + host.top().overlay.offsetY + 30));
	}
}
