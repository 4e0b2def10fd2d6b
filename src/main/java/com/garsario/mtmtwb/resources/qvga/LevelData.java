/*
 * Level data for the qvga folder: 24 pixel tiles.
 */
package com.garsario.mtmtwb.resources.qvga;

import com.garsario.mtmtwb.resources.LevelDataSource;

public final class LevelData implements LevelDataSource {
    public int getTileSize() {
        return 24;
    }

    public int getMinerSequence() {
        return 0;
    }
}
