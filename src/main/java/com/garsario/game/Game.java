package com.garsario.game;

import android.graphics.Color;

import com.garsario.mtmtwb.ui.text.Texts;

import java.io.DataInputStream;
import java.util.List;

import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.Graphics;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Music;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.ScreenManager;

/**
 * Plays one level, and holds the game-wide values and the music and sound switches the screens
 * share.
 */
public final class Game extends Screen {
	public static int levelCount = 1;
	public static boolean hasTouchScreen;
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

	/** Tile kinds of tiles.dat */
	static final int FLOOR = 0, WALL = 1, DIRT = 2, GEM = 3, EXIT = 4;

	int level;
	int columns, rows;
	int seconds;
	byte[] cells;
	int gemsLeft;
	float elapsed;
	boolean warned;
	int tileSize;
	int viewX, viewY;
	final Miner miner = new Miner();

	/** The player's actor, standing on a cell. */
	final class Miner extends Actor {
		Miner() {
			super((short) 0, (short) 0);
			sprite = new AnimationSprite(Assets.levelData.minerSequence);
		}

		@Override
		public void onStateEnter(byte state) {
		}

		@Override
		public void onStateExit(byte state) {
		}

		@Override
		public void render(Graphics g) {
			sprite.drawCells(g, x * tileSize - viewX, y * tileSize - viewY);
		}
	}

	public Game(GameHost game) {
		super(game);
		level = Progress.selectedLevel;
		tileSize = Assets.levelData.tileSize;
	}

	/**
	 * Reads the level from levels.m2l: after the level count, per level short columns, rows,
	 * startColumn, startRow and seconds, then one tile id per cell, row by row.
	 */
	void start() {
		try {
			DataInputStream in = new DataInputStream(game.getFileIO().readAsset(game.getResourceDir() + "/common/levels.m2l"));
			in.readInt();
			for (int i = 0; i <= level; i++) {
				columns = in.readShort();
				rows = in.readShort();
				miner.x = in.readShort();
				miner.y = in.readShort();
				seconds = in.readShort();
				cells = new byte[columns * rows];
				in.readFully(cells);
			}
			in.close();
		} catch (Exception e) {
			throw new RuntimeException("Couldn't load level " + level, e);
		}
		gemsLeft = 0;
		for (byte id : cells) {
			if (kind(id) == GEM) {
				gemsLeft++;
			}
		}
		elapsed = 0;
		warned = false;
	}

	static int kind(int id) {
		TileEntry tile = TileIndex.find(id);
		return tile == null ? WALL : tile.kind;
	}

	/** The level's time, doubled on EASY. */
	int totalSeconds() {
		return GameSettings.getLevel() == GameSettings.LEVEL_EASY ? seconds * 2 : seconds;
	}

	/** Moves the miner one cell: walls and a closed exit stop it, dirt is dug, gems are taken. */
	void move(int dx, int dy) {
		int x = miner.x + dx, y = miner.y + dy;
		if (x < 0 || y < 0 || x >= columns || y >= rows) {
			return;
		}
		int kind = kind(cells[y * columns + x]);
		if (kind == WALL || (kind == EXIT && gemsLeft > 0)) {
			return;
		}
		if (kind == DIRT || kind == GEM) {
			cells[y * columns + x] = floorId();
		}
		if (kind == GEM) {
			gemsLeft--;
			playSound(0);
		}
		miner.x = (short) x;
		miner.y = (short) y;
		if (kind == EXIT) {
			clear();
		}
	}

	static byte floorId() {
		for (TileEntry tile : TileLoader.tiles) {
			if (tile.kind == FLOOR) {
				return (byte) tile.id;
			}
		}
		return 0;
	}

	/** Marks the level played, opens the next one, saves and goes back to the main menu. */
	void clear() {
		playSound(4);
		int flags = GameSettings.getFlag(level) | GameSettings.FLAG_8;
		if (GameSettings.getLevel() == GameSettings.LEVEL_NORMAL) {
			flags |= GameSettings.FLAG_2;
		}
		if ((totalSeconds() - elapsed) * 2 >= totalSeconds()) {
			flags |= GameSettings.FLAG_4;
		}
		GameSettings.setFlag(level, flags);
		GameSettings.setFlag(level + 1, GameSettings.getFlag(level + 1) | GameSettings.FLAG_SET);
		GameSettings.save(game);
		ScreenManager.getInstance().popScreen();
	}

	@Override
	public void update(float deltaTime) {
		List<KeyEvent> keys = game.getInput().getKeyEvents();
		List<TouchEvent> touches = game.getInput().getTouchEvents();
		for (KeyEvent key : keys) {
			if (key.type != 1) {
				continue;
			}
			if (key.keyCode == 4) {
				ScreenManager.getInstance().pushScreen(new MainMenuScreen(game));
				return;
			} else if (key.keyCode == 19 || key.keyCode == 51) {
				move(0, -1);
			} else if (key.keyCode == 20 || key.keyCode == 47) {
				move(0, 1);
			} else if (key.keyCode == 21 || key.keyCode == 29) {
				move(-1, 0);
			} else if (key.keyCode == 22 || key.keyCode == 32) {
				move(1, 0);
			}
			if (ScreenManager.getInstance().screens.indexOf(this) < 0) {
				return;
			}
		}
		for (TouchEvent touch : touches) {
			if (touch.type != 8) {
				continue;
			}
			// Toward the tap along the longer axis, from the miner's centre on screen
			int dx = touch.x - (miner.x * tileSize - viewX + tileSize / 2);
			int dy = touch.y - (miner.y * tileSize - viewY + tileSize / 2);
			if (MathUtil.abs(dx) >= MathUtil.abs(dy)) {
				move(dx > 0 ? 1 : -1, 0);
			} else {
				move(0, dy > 0 ? 1 : -1);
			}
			if (ScreenManager.getInstance().screens.indexOf(this) < 0) {
				return;
			}
		}
		elapsed += deltaTime;
		float left = totalSeconds() - elapsed;
		if (left <= 10 && !warned) {
			warned = true;
			playSound(6);
		}
		if (left <= 0) {
			playSound(1);
			game.vibrate(500);
			start();
		}
	}

	@Override
	public void render() {
		Graphics g = game.getGraphics();
		// The view follows the miner, clamped to the level, or centres a level smaller than it
		viewX = clampView(miner.x * tileSize + tileSize / 2 - g.getWidth() / 2, columns * tileSize - g.getWidth());
		viewY = clampView(miner.y * tileSize + tileSize / 2 - g.getHeight() / 2, rows * tileSize - g.getHeight());
		g.fillRect(0, 0, g.getWidth(), g.getHeight(), Color.BLACK);
		for (int y = 0; y < rows; y++) {
			for (int x = 0; x < columns; x++) {
				TileEntry tile = TileIndex.find(cells[y * columns + x]);
				if (tile != null) {
					int sprite = (tile.kind == EXIT && gemsLeft == 0) ? tile.data[1] : tile.data[0];
					Drawing.drawSprite(g, x * tileSize - viewX, y * tileSize - viewY, sprite, 3);
				}
			}
		}
		miner.render(g);
		g.fillRect(Progress.hudLeft, Progress.hudTop, Progress.hudWidth, Progress.hudHeight, 0xC0202040);
		Texts.drawString(g, "Gems " + gemsLeft, Progress.hudLeft + hudOffset, Progress.hudTop + hudOffset, 3, 0);
		float left = Math.max(0, totalSeconds() - elapsed);
		g.fillRect(Progress.barLeft, Progress.barTop, Progress.barWidth, Progress.barHeight, 0xFF402020);
		g.fillRect(Progress.barLeft, Progress.barTop, (int) (Progress.barWidth * left / totalSeconds()), Progress.barHeight, left <= 10 ? 0xFFFF4030 : 0xFF40C040);
		g.drawRect(Progress.barLeft, Progress.barTop, Progress.barWidth, Progress.barHeight, 0xFFFFFFFF);
	}

	static int clampView(int view, int max) {
		return max < 0 ? max / 2 : Math.max(0, Math.min(view, max));
	}

	@Override
	public void show() {
		start();
		resumeSounds();
		startMusic(levelTheme());
		if (!tutorialShown) {
			tutorialShown = true;
			ScreenManager.getInstance().pushScreen(new SplashScreen(game));
		}
	}

	/** The theme of this level, or null when the themes did not load. */
	Music levelTheme() {
		return Assets2.levelThemes == null ? null : Assets2.levelThemes[level % 3];
	}

	@Override
	public void hide() {
		stopMusic();
	}

	@Override
	public void pause() {
		pauseMusic();
	}

	@Override
	public void resume() {
		startMusic(levelTheme());
	}

	@Override
	public void dispose() {
	}
}
