/*
 * Level data for the hvga folder: 32 pixel tiles.
 */
package com.garsario.mtmtwb.resources.hvga;

import com.garsario.mtmtwb.resources.LevelDataSource;

public final class LevelData implements LevelDataSource {
    public int getTileSize() {
        return 32;
    }

    public int getMinerSequence() {
        return 0;
    }
}
