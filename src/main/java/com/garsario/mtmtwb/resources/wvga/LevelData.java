/*
 * Level data for the wvga folder: 48 pixel tiles.
 */
package com.garsario.mtmtwb.resources.wvga;

import com.garsario.mtmtwb.resources.LevelDataSource;

public final class LevelData implements LevelDataSource {
    public int getTileSize() {
        return 48;
    }

    public int getMinerSequence() {
        return 0;
    }
}
