/*
 * Record for one tile: a short id, a kind byte and six data bytes.
 */
package com.garsario.game;

final class TileEntry {
	short id;
	byte kind;
	byte[] data = new byte[6];
}
