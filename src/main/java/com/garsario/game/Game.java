package com.garsario.game;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Screen;

/**
 * Plays one level, and holds the game-wide values and the music and sound switches the screens
 * share.
 */
public final class Game extends Screen {
	public static int levelCount = 1;
	public static boolean nonTouchscreen;
	public static boolean r800Device;
	public static int margin;
	public static int hudOffset;
	public static int hudSpacing;
	public static int padding;
	/** There is no purchase in this build, so nothing sets it. */
	public static boolean unlocked = false;
	public static boolean tutorialShown = false;
	public static GameHost host;

	static Music music;
	static boolean soundsMuted = false;

	public Game(GameHost game) {
		super(game);
	}

	public static int getMaxLevel() {
		return levelCount;
	}

	/** AndroidGraphics needs no state set before a sprite blit, so this does nothing. */
	public static void setupGraphics(Graphics g) {
	}

	/** Makes m the current music and plays it, looping, while the music option is on. */
	static void startMusic(Music m) {
		if (music != m) {
			stopMusic();
			music = m;
		}
		resumeMusic();
	}

	public static void startMenuMusic() {
		startMusic(Assets2.mainTheme);
	}

	public static void stopMenuMusic() {
		stopMusic();
	}

	public static void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public static void resumeMusic() {
		if (music != null && GameSettings.getMusicLevel() == GameSettings.OPTION_ON) {
			music.setLooping(true);
			music.play();
		}
	}

	public static void stopMusic() {
		if (music != null) {
			music.stop();
		}
		music = null;
	}

	public static void pauseSounds() {
		soundsMuted = true;
	}

	public static void resumeSounds() {
		soundsMuted = false;
	}

	/** Plays effect i of Assets2.sounds while the sound option is on and effects are not muted. */
	static void playSound(int i) {
		if (!soundsMuted && GameSettings.getSoundLevel() == GameSettings.OPTION_ON && Assets2.sounds != null && Assets2.sounds[i] != null) {
			Assets2.sounds[i].play(1);
		}
	}

	public static void flushData() {
		if (host != null) {
			GameSettings.save(host);
		}
	}

	@Override
	public void update(float deltaTime) {
	}

	@Override
	public void render() {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause2() {
	}

	@Override
	public void resume2() {
	}

	@Override
	public void dispose() {
	}
}
