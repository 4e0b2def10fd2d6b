/*
 * Holds one level's grid rectangle, index, kind flags and highlight state for LevelScreen.
 */
package com.garsario.game;

final class LevelTile {
	int x;
	int y;
	int width;
	int height;
	int kind;
	int index;
	boolean selected;
	
	final LevelScreen owner;

	LevelTile(LevelScreen owner) {
		this.owner = owner;
		x = 0;
		y = 0;
		width = 0;
		height = 0;
		kind = -1;
		index = -1;
		selected = false;
	}
}
