/*
 * Reads the tile table from the "common/tiles.dat" asset under the resource directory into the
 * static tiles array and registers each id with TileIndex. The stream holds an int count, an int
 * data size, and then, for each tile, a short id, a kind byte and six bytes. Any exception ends
 * loading early and leaves the earlier entries in place. The finally block closes the stream and
 * requests garbage collection.
 */
package com.garsario.game;

import java.io.DataInputStream;

import uk.co.ixtaza.framework.GameHost;

public final class TileLoader {
	public static int tileDataSize;
	public static int tilesPerRow;
	public static TileEntry[] tiles;
	
	public static void loadTiles(GameHost host) {
		DataInputStream tileStream = null;
		try {
			tileStream = new DataInputStream(host.getFileIO().readAsset(host.getResourceDir() + "/common/tiles.dat"));
			
			int tileCount = tileStream.readInt();

			tileDataSize = tileStream.readInt();
			// Six bytes make one row; for example, a data size of 48 gives 8 tiles per row.
			tilesPerRow = tileDataSize / 6;
			
			tiles = new TileEntry[tileCount];
			TileEntry sourceTile = null;
			for (int i = 0; i < tileCount; i++) {
				sourceTile = new TileEntry();
				tiles[i] = sourceTile;
				
				sourceTile.id = tileStream.readShort();
				sourceTile.kind = tileStream.readByte();
				sourceTile.data[0] = tileStream.readByte();
				sourceTile.data[1] = tileStream.readByte();
				sourceTile.data[2] = tileStream.readByte();
				sourceTile.data[3] = tileStream.readByte();
				sourceTile.data[4] = tileStream.readByte();
				sourceTile.data[5] = tileStream.readByte();
				// Ids are registered in file order as each tile is read, so a failure partway
				// leaves TileIndex holding the earlier ids.
				TileIndex.add(sourceTile.id);
			}
		}
		catch (Exception ignore) {
			return;
		}
		finally {
			try {
				tileStream.close();
			} catch (Exception ignore) {
			}
			System.gc();
		}
	}
	
}
