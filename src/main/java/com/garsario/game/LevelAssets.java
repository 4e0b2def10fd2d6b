/*
 * Holds the tile size and the miner's anim.ani sequence, copied once from a LevelDataSource.
 */
package com.garsario.game;

import com.garsario.mtmtwb.resources.LevelDataSource;

public final class LevelAssets {
    public int tileSize;
    public int minerSequence;

    public LevelAssets(LevelDataSource source) {
        this.tileSize = source.getTileSize();
        this.minerSequence = source.getMinerSequence();
    }
}
