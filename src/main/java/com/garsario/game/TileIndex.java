package com.garsario.game;

import java.util.Hashtable;

/**
 * Maps a tile id to its place in TileLoader.tiles, in the order the ids were added.
 */
public final class TileIndex {
	private static final Hashtable<Integer, Integer> places = new Hashtable<Integer, Integer>();

	public static void add(int id) {
		if (!places.containsKey(id)) {
			places.put(id, places.size());
		}
	}

	/** The tile with this id, or null when there is none. */
	public static TileEntry find(int id) {
		Integer place = places.get(id);
		return (place == null || TileLoader.tiles == null || place >= TileLoader.tiles.length) ? null : TileLoader.tiles[place];
	}
}
