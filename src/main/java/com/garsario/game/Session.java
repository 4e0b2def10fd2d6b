package com.garsario.game;

import java.util.HashSet;

import uk.co.ixtaza.framework.GameHost;

/**
 * Keeps the ids of the sounds loaded for the menus; reset empties it when the assets are released.
 */
public final class Session {
	static final HashSet<Integer> loaded = new HashSet<Integer>();
	final GameHost game;

	public Session(GameHost game) {
		this.game = game;
	}

	public void load(int id) {
		loaded.add(id);
	}

	public static void reset() {
		loaded.clear();
	}
}
