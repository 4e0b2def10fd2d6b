/*
 * Tile size in pixels and the anim.ani sequence of the miner; read by LevelAssets.
 */
package com.garsario.mtmtwb.resources;

public interface LevelDataSource {
    int getTileSize();
    int getMinerSequence();
}
