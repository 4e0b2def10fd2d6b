/*
 * Mutable record for one drawable item: an edge box stored as shorts, a sprite with four frame
 * indices and offsets, and status fields.
 */
package com.garsario.game;

public final class ItemData {
	public short left;
	public short top;
	public short right;
	public short bottom;
	public AnimationSprite sprite;
	public int[] frameIndices = { 0, 0, 0, 0 };
	public int[] frameOffsets = { 0, 0, 0, 0 };
	public boolean flipped = false;
	public byte type = -1;
	public boolean visible = false;
	public int index = -1;
	public boolean active = false;
}
