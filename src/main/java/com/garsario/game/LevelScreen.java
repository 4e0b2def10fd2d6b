/*
 * Shows the level-select grid. The constructor reads the level count, layoutTiles builds one
 * LevelTile per level page by page, update turns key and touch input into cursor moves, page
 * scrolling and a level pick, and render draws the visible tiles. A small state machine drives the
 * slide animation: show starts a slide in, resetScroll starts a slide out, updateScroll advances
 * one state when a slide ends, and update then pops this screen or replaces it with a Game. Tiles
 * keep page-absolute x positions; scrollX is subtracted and the slide offsetX added only when
 * hit-testing and drawing.
 */
package com.garsario.game;

import android.graphics.Color;

import com.garsario.mtmtwb.ui.text.Texts;
import uk.co.ixtaza.framework.GameHost;
import uk.co.ixtaza.framework.KeyEvent;
import uk.co.ixtaza.framework.Screen;
import uk.co.ixtaza.framework.TouchEvent;
import uk.co.ixtaza.framework.impl.ScreenManager;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LevelScreen extends Screen {
	public static int STATE_ENTER = 0;
	public static int STATE_RUN = 1;
	public static int STATE_EXIT = 2;

	public static int TILE_WIDTH = 40;
	public static int TILE_HEIGHT = 40;
	
	public static int STATE_INITIAL = 0;
	public static int STATE_PICKED = 1;
	public static int STATE_DONE = 2;
	
	/**
	 * Stored from layoutTiles' first argument and not read anywhere else in this class.
	 */
	public int columns;
	
	public int screenWidth;
	public int screenHeight;
	
	// 0 slide in, 1 idle, 2 slide out, 3 close, 5 slide out to game, 6 start game
	public int state;
	
	/**
	 * Hit area of the corner sprite drawn at the bottom right; a touch of event type 8 inside it
	 * slides the screen out and closes it.
	 */
	public int boardX;
	public int boardY;
	public int boardWidth;
	public int boardHeight;
		
	/**
	 * Set by containsPoint and cleared by touch event type 1; while it is true, render draws the
	 * highlight sprite instead of the normal one.
	 */
	public boolean hovering;
	
	public boolean finished;
		
	/**
	 * Horizontal slide offset added to every drawn x; it is 0 while the screen rests.
	 */
	public int offsetX = 0;

	public int scrollStart = 0;
	public int scrollTarget = 0;
	public int scrollEnd = 0;
	public float scrollTime = 0;

	/**
	 * tiles holds every level, while visibleTiles is rebuilt at the end of each update, so touches
	 * are tested against the previous frame's visible list.
	 */
	public List<LevelTile> tiles = new ArrayList<LevelTile>();
	public List<LevelTile> visibleTiles = new ArrayList<LevelTile>();
	
	public int levelCount = 0;
	public int pageCount = 0;
	/**
	 * Page the key cursor is on; scrollX is snapped to page * screenWidth after each key release.
	 */
	public int page = 0;

	public int tileSpan = 0;
	public int rowSpan = 0;

	/**
	 * Set when a confirm key is pressed, so that a release picks a level only after its own press
	 * was seen.
	 */
	public boolean pendingPick = false;
	public boolean scrolling;
	public int scrollX = 0;
	public int scrollMin = 0;
	public int scrollMax = 0;
	public int tilesAcross = 0;
	public int tilesDown = 0;
	public int tilesPerPage = 0;
	public int cursorCol;
	public int cursorRow;
	public int initialState = STATE_INITIAL;
	/**
	 * Level picked by key, or -1 for none; state 1 starts the game with it.
	 */
	public int selectedIndex;

	public int reservedX = 0;
	public int reservedY = 0;
	public int reservedIndex = 0;
	public int pageOffset = 0;

	public LevelScreen(GameHost game) {
		super(game);
				
		// The sprite sits margin pixels from the bottom-right corner, and its hit area runs from
		// the sprite's left and top edges to the screen edges, so boardWidth equals the sprite
		// width plus margin.
		int width = Drawing.getWidth(Drawing.normalSprite);
		int height = Drawing.getHeight(Drawing.normalSprite);
		boardX = game.getGraphics().getWidth() - width - Game.margin;
		boardY = game.getGraphics().getHeight() - height - Game.margin;
		boardWidth = game.getGraphics().getWidth() - boardX;
		boardHeight = game.getGraphics().getHeight() - boardY;
		hovering = false;
		finished = false;
		scrolling = false;
		cursorCol = 0;
		cursorRow = 0;
		selectedIndex = -1;
		
		DataInputStream in = null;
		
		// If the asset cannot be read, the exception is dropped and levelCount stays 0.
		try {
			in = new DataInputStream(this.game.getFileIO().readAsset(this.game.getResourceDir() + "/common/levels.m2l"));

			// Only the leading int of the level file is read.
			levelCount = in.readInt();
			
			// the limited version offers only the first three levels
			if (!Config.fullVersion) {
				levelCount = (levelCount > 3 ? 3 : levelCount);
			}
		} catch (Exception e) {
			
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					System.gc();
				}
			}
		}
	}
	
	/**
	 * Limits value to [min, max]; for example, clamp(1.3, 0, 1) gives 1 and clamp(-2, 0, 1) gives
	 * 0.
	 */
	private static float clamp(float value, float min, float max) {
		float r = 0.0F;
		
		if (value < min) {
			r = min;
		} else if (value > max) {
			r = max;
		} else {
			r = value;
		}
		
		return r;
	}
		
	/**
	 * Uses strict bounds, so points on the board edge miss, and it records the result in hovering
	 * as a side effect that render relies on.
	 */
	private boolean containsPoint(int x, int y) {
		boolean result = false;
		
		if (x > boardX && 
			x < boardX + boardWidth &&
			y > boardY &&
			y < boardY + boardHeight) {
			hovering = true;
			result = true;
		} else {
			hovering = false;
		}
		
		return result;
	}
	
	// quadratic Bezier slide from scrollStart through scrollTarget to scrollEnd
	private void updateScroll(float elapsed) {
		float start = scrollStart;
		float target = scrollTarget;
		float end = scrollEnd;
		float minOffset = -game.getGraphics().getWidth();
		float maxOffset = game.getGraphics().getWidth() * 2.0F;
		// The argument is the total scrollTime, not a frame delta, so t reaches 1 after 0.4 s.
		// Example for show with width 480: start 500, target 100, end 0; at 0.2 s t = 0.5 and
		// offset = 0.25*500 + 0.5*100 + 0.25*0 = 175.
		float t = clamp(elapsed / 0.4F, 0.0F, 1.0F);
		float u = 1.0F - t;
		
		float offset = (start * u * u +
				target * 2.0F * u * t +
				end * t * t);

		// Keeps the offset between one screen width to the left and two widths to the right.
		offset = clamp(offset, minOffset, maxOffset);
		
		offsetX = (int)offset;
		
		// Only once scrollTime passes 0.4 s does offsetX snap to scrollEnd and state step forward:
		// 0 to 1, 2 to 3, or 5 to 6.
		if (scrollTime > 0.4F) {
			offsetX = scrollEnd;
			state++;
		}
	}
	
	/**
	 * Starts a slide out to the right, ending 20 px past the screen edge, and sets state 2 so that
	 * a finished slide leads to state 3 and a pop. Callers that start the game set state 5 after
	 * this call, because it overwrites state.
	 */
	private void resetScroll() {
		scrollTime = 0;
		state = 2;
		
		offsetX = 0;
		scrollStart = offsetX;
		scrollEnd = game.getGraphics().getWidth() + 20;
		scrollTarget = scrollEnd - 100;		
	}
	
	@Override
	public final void show() {
		// Starts a slide in from 20 px past the right edge to 0, with the control point 100 px
		// short of the end.
		scrollTime = 0;
		state = 0;
		
		offsetX = game.getGraphics().getWidth() + 20;
		scrollStart = offsetX;
		scrollEnd = 0;
		scrollTarget = scrollEnd + 100;
		
		game.getInput().setEnabled(true);
	}
	
	@Override
	public final void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
		
		// Keys are handled before touches; a back-key release returns at once, skipping the
		// remaining events, the state machine and the visible-tile rebuild for this frame.
		for (int i = 0, count = keyEvents.size(); i < count; i++) {
			KeyEvent keyEvent = keyEvents.get(i);
			
			// back key (4) released
			if (keyEvent.keyCode == 4 && keyEvent.type == 1) {
				finished = true;
				resetScroll();
				return;
			} else {
				// confirm keys pressed: DPAD_CENTER (23), SPACE (62), ENTER (66)
				if (keyEvent.type == 0) {
					if (keyEvent.keyCode == 23 ||
						keyEvent.keyCode == 62 ||
						keyEvent.keyCode == 66) {
						pendingPick = true;
					}
				}
				
				if (keyEvent.type == 1) {
					int index = -1;
					
					switch (keyEvent.keyCode) {
					case 19: // DPAD_UP
					case 51: // W
						cursorRow--;
						
						if (cursorRow < 0) {
							cursorRow = 0;
						}
						
						break;
					case 20: // DPAD_DOWN
					case 47: // S
						// Moves down only when a level exists one row below. Example: with 4
						// across, 12 levels and the cursor on index 9, 9 + 4 = 13 is not below 12,
						// so the cursor stays.
						index = tilesPerPage * page + cursorRow * tilesAcross + cursorCol;

						if (index + tilesAcross < levelCount) {
							cursorRow++;
						}
						
						if (cursorRow > tilesDown - 1) {
							cursorRow = tilesDown - 1;
						}
						
						break;
					case 21: // DPAD_LEFT
					case 29: // A
						cursorCol--;
						
						// Stepping left past column 0 moves to the last column of the previous
						// page, or undoes the step on page 0.
						if (cursorCol < 0) {
							if (page > 0) {
								page--;
								cursorCol = tilesAcross - 1;
								scrollX -= screenWidth;
							} else {
								cursorCol++;
							}
						}
						
						break;
					case 22: // DPAD_RIGHT
					case 32: // D
						// Moves right only while a later level exists; passing the last column
						// moves to the first column of the next page.
						index = tilesPerPage * page + cursorRow * tilesAcross + cursorCol;

						if (index < levelCount - 1) {
							cursorCol++;
						}
						
						if (cursorCol >= tilesAcross) {
							if (page < pageCount) {
								page++;
								cursorCol = 0;
								scrollX += screenWidth;
							} else {
								cursorCol--;
							}
						}
						
						break;
					case 23: // DPAD_CENTER
					case 62: // SPACE
					case 66: // ENTER
						if (pendingPick) {
							pendingPick = false;

							// Marks the tile under the cursor unless it is locked (OPTION_NONE);
							// state 1 then starts the game with selectedIndex.
							for (Iterator<LevelTile> tileIter = tiles.iterator(); tileIter.hasNext();) {
								LevelTile tile = tileIter.next();
								
								if (tilesPerPage * page + cursorRow * tilesAcross + cursorCol == tile.index &&
									tile.kind != GameSettings.OPTION_NONE) {
									tile.selected = true;
									selectedIndex = tile.index;
								}
							}
						}
						
						break;
					default:
						break;
					}	
					
					// Any key release snaps scrollX back to the cursor's page, which drops any
					// leftover drag offset.
					if (page * screenWidth != scrollX) {
						scrollX = page * screenWidth;
					}

				}
			}
		}
		
		for (int i = 0, count = touchEvents.size(); i < count; i++) {
			TouchEvent event = touchEvents.get(i);
			
			// drag inside the tile area scrolls the pages
			if (event.type == 6) {
				// A drag counts only outside the top and bottom bands, each twice the margin high.
				if (event.y > (Game.margin << 1) &&
					event.y < screenHeight - (Game.margin << 1)) {
					scrolling = true;
					scrollX += event.deltaX;
				}
			} else if (event.type == 8) {
				// Event type 8 picks the first visible tile under the point and clears highlights
				// on the tiles it checks. A locked tile is ignored, and a miss on every tile falls
				// through to the board test, which slides the screen out and closes it.
				int x = event.x;
				int y = event.y;
				LevelTile selectedLevel = null;
				
				for (Iterator<LevelTile> tileIter = visibleTiles.iterator(); tileIter.hasNext();) {
					LevelTile tile = tileIter.next();
					
					if (x > tile.x - scrollX &&
						x < tile.x - scrollX + tile.width &&
						y > tile.y &&
						y < tile.y + tile.height) {
						tile.selected = false;
						selectedLevel = tile;
						break;
					} else {
						tile.selected = false;
					}
				}

				if (selectedLevel != null) {
					if (selectedLevel.kind != GameSettings.OPTION_NONE) {
						Progress.selectedLevel = selectedLevel.index;
						selectedIndex = -1;
						// resetScroll sets state 2, so state 5 must be set after it to make the
						// slide end in a new Game.
						resetScroll();
						state = 5;
						return;
					}
				} else {
					if (containsPoint(event.x, event.y)) {
						resetScroll();
						return;
					}
				}
			} else if (event.type == 7) {
				// Event type 7 highlights the tile under the point, clears the tiles checked
				// before it, and refreshes hovering.
				int x = event.x;
				int y = event.y;
				
				for (Iterator<LevelTile> tileIter = visibleTiles.iterator(); tileIter.hasNext();) {
					LevelTile tile = tileIter.next();
					
					if (x > tile.x - scrollX &&
						x < tile.x - scrollX + tile.width &&
						y > tile.y &&
						y < tile.y + tile.height) {
						tile.selected = true;
						break;
					} else {
						tile.selected = false;
					}
				}
				
				containsPoint(event.x, event.y);
			} else if (event.type == 1) {
				// clears every highlight
				for (Iterator<LevelTile> tileIter = visibleTiles.iterator(); tileIter.hasNext();) {
					LevelTile tile = tileIter.next();
					tile.selected = false;
				}
				
				hovering = false;
			}
			
			// After each touch event, scrollX is kept between 0 and screenWidth * pageCount.
			if (scrollX < 0) {
				scrollX = 0;
			} else if (scrollX > screenWidth * pageCount) {
				scrollX = screenWidth * pageCount;
			}
		}
		
		// Slide states advance on accumulated time. States 3 and 6 act once and step to 4 or 7,
		// which do nothing, so the pop or replace is never repeated.
		switch (state) {
		case 0: {
			scrollTime += deltaTime;
			updateScroll(scrollTime);
			}
			break;
		case 1: {
			// A key pick is acted on here rather than in the key loop, so it takes effect only
			// after the slide in has finished.
			if (selectedIndex >= 0) {
				Progress.selectedLevel = selectedIndex;
				selectedIndex = -1;
				resetScroll();
				state = 5;
			}
			}
			break;
		case 2:
		case 5: {
			scrollTime += deltaTime;
			updateScroll(scrollTime);
			}
			break;
		case 3: {
			ScreenManager.getInstance().popScreen();
			state++;
			}
			break;
		case 6: {
			ScreenManager.getInstance().replaceTop(new Game(game));
			state++;
			}
			break;
		default:
			break;
		}
		
		// A tile is visible when its scrolled rectangle overlaps the screen; offsetX is not part
		// of this test.
		visibleTiles.clear();
		
		for (Iterator<LevelTile> tileIter = tiles.iterator(); tileIter.hasNext();) {
			LevelTile tile = tileIter.next();
			
			if ((tile.x - scrollX + tile.width > 0 &&
				tile.x - scrollX < screenWidth &&
				tile.y + tile.height > 0 &&
				tile.y < screenHeight)) {
				visibleTiles.add(tile);
			}
		}
		
		scrolling = false;
	}

	public final void layoutTiles(int gwidth, int tileWidth, int tileHeight) {
		// Must run after the constructor has read levelCount, because tiles stays empty until it
		// does. Example: width 480, height 320, margin 20, tileSpan 100 and rowSpan 70 give 4
		// across, (320 - 40) / 70 = 4 down, 16 per page, marginX 40 and marginY 20.
		int marginX = 0;
		int marginY = 0;
		
		columns = gwidth;
		tileSpan = tileWidth;
		rowSpan = tileHeight;
		
		screenWidth = game.getGraphics().getWidth();
		screenHeight = game.getGraphics().getHeight();
		
		tilesAcross = screenWidth / tileSpan;
		tilesDown = (screenHeight - (Game.margin << 1)) / rowSpan;
		
		tilesPerPage = tilesAcross * tilesDown;
		
		pageOffset = 0;
		// The last level's page: 20 or 32 levels at 16 per page give 1, the index of the last page.
		pageCount = (levelCount - 1) / tilesPerPage;
		
		scrollX = 0;
		scrollMin = 0;
		scrollMax = screenWidth * pageCount - screenWidth;
		page = 0;
		
		marginX = (screenWidth - tileSpan * tilesAcross) / 2;
		marginY = (screenHeight - rowSpan * tilesDown) / 2;
		
		// fill page after page until every level has a tile
		for (int i = 0; i < levelCount; ) {
			// page serves as the page counter while filling, and i counts levels across pages, so
			// page 1, column 2 gets x = 480 + 40 + 200 = 720 in the example. The method returns
			// right after the last level's tile and resets page to 0.
			for (int row = 0; row < tilesDown; row++) 
				for (int col = 0; col < tilesAcross; col++, i++) {
					LevelTile tile = new LevelTile(this);
					
					tile.index = i;
					tile.x = page * screenWidth + marginX + (tileSpan * col);
					tile.y = (rowSpan * row) + marginY;
					tile.width = tileSpan;
					tile.height = rowSpan;
					// A kind of OPTION_NONE marks a locked tile, which render draws as locked and
					// which picks ignore.
					tile.kind = GameSettings.getFlag(i);
					
					tiles.add(tile);
					
					if (i + 1 >= levelCount) {
						page = 0;
						return;
					}
				}

			page++;
		}
	}
	
	@Override
	public final void hide() {
		game.getInput().setEnabled(false);
	}

	@Override
	public final void render() {
		// Clears the screen to opaque black and draws the logo centred; the logo does not move
		// with the slide.
		game.getGraphics().fillRect(0, 0, game.getGraphics().getWidth(), game.getGraphics().getHeight(), Color.BLACK);
		
		int x = (game.getGraphics().getWidth() - Assets2.titleImage.getWidth()) / 2;
		int y = (game.getGraphics().getHeight() - Assets2.titleImage.getHeight()) / 2;
		
		game.getGraphics().drawImage(Assets2.titleImage, x, y);
		
		for (Iterator<LevelTile> tileIter = visibleTiles.iterator(); tileIter.hasNext();) {
			LevelTile tile = tileIter.next();
					
			// wxga uses its own sprite set and shifts the label and cursor by Config.spacing.
			if (game.getResolution().equalsIgnoreCase("wxga")) {
				// Both flag bits are tested before each single bit, so a tile with both flags gets
				// the combined sprite.
				if (tile.kind == GameSettings.OPTION_NONE) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelLockedWxga, 3);
				} else if ((tile.kind & (GameSettings.FLAG_2 | GameSettings.FLAG_4)) == (GameSettings.FLAG_2 | GameSettings.FLAG_4)) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelBothFlagsWxga, 3);
				} else if ((tile.kind & GameSettings.FLAG_2) == GameSettings.FLAG_2) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelFlag2Wxga, 3);
				} else if ((tile.kind & GameSettings.FLAG_4) == GameSettings.FLAG_4) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelFlag4Wxga, 3);
				} else {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelOpenWxga, 3);
				}
			} else {
				if (tile.kind == GameSettings.OPTION_NONE) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelLocked, 3);
				} else if ((tile.kind & (GameSettings.FLAG_2 | GameSettings.FLAG_4)) == (GameSettings.FLAG_2 | GameSettings.FLAG_4)) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelBothFlags, 3);
				} else if ((tile.kind & GameSettings.FLAG_2) == GameSettings.FLAG_2) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelFlag2, 3);
				} else if ((tile.kind & GameSettings.FLAG_4) == GameSettings.FLAG_4) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelFlag4, 3);
				} else {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelOpen, 3);
				}
			}
			
			String label = "";
			
			// Labels are 1-based and zero-padded to two digits: index 4 shows "05" and index 11
			// shows "12".
			if (tile.index + 1 < 10) {
				label = "0" + (tile.index + 1);
			} else {
				label = "" + (tile.index + 1);
			}
			
			Texts.setFont(2);
			
			int width = Texts.getStringWidth(label, 2);
			int dx = (tile.width - width) / 2;

			// Locked tiles get no number.
			if (tile.kind != GameSettings.OPTION_NONE) {
				if (game.getResolution().equalsIgnoreCase("wxga")) {
					Texts.drawString(game.getGraphics(), label, dx + (tile.x - scrollX) + offsetX - Config.spacing / 2, tile.y + 
							Drawing.getHeight(Assets.sprites.levelOpenWxga) / 2 + 
							(int)(Assets.metrics.getScale() * 10.0F) + Config.spacing / 2, 
							3, 2);
				} else {
					Texts.drawString(game.getGraphics(), label, dx + (tile.x - scrollX) + offsetX, tile.y + 
							Drawing.getHeight(Assets.sprites.levelOpen) / 2 + 
							(int)(Assets.metrics.getScale() * 10.0F), 
							3, 2);
				}
			}
			
			// key cursor is hidden on touch devices whose keyboard is missing or closed
			if (tile.selected || (tilesPerPage * page + cursorRow * tilesAcross + cursorCol == tile.index &&
				!((!game.isR800Device() || !game.isKeyboardOpen()) && game.hasTouchScreen()))) {
				if (game.getResolution().equalsIgnoreCase("wxga")) {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX - Config.spacing * 2, 
							tile.y - Config.spacing / 2, Assets.sprites.levelCursorWxga, 3);
				} else {
					Drawing.drawSprite(game.getGraphics(), tile.x - scrollX + offsetX, 
							tile.y, Assets.sprites.levelCursor, 3);
				}
			}
		}
		
		// The title and the board are shifted by offsetX, so they slide together with the tiles.
		int width = Texts.getTitleWidth();
		int dx = (game.getGraphics().getWidth() - width) / 2;
		
		Texts.drawText(game.getGraphics(), 79, dx + offsetX, 4, 3);
		
		if (hovering) {
			Drawing.drawSprite(game.getGraphics(), boardX + offsetX, boardY,
					Drawing.highlightSprite, 3);
		} else {
			Drawing.drawSprite(game.getGraphics(), boardX + offsetX, boardY,
					Drawing.normalSprite, 3);
		}
	}

	@Override
	public final void pause() {
		game.getInput().setEnabled(false);
	}

	@Override
	public final void resume() {
		game.getInput().setEnabled(true);
	}

	@Override
	public final void dispose() {
		game.getInput().setEnabled(false);
		
		// Both lists are set to null, so update and render must not run after dispose.
		tiles.clear();
		tiles = null;
		
		visibleTiles.clear();
		visibleTiles = null;
		
		if (finished) {
			finished = false;
		}
	}
}
