/*
 * Values Drawing looks keys up in; empty, so every key falls back to Assets.sprites.defaultValue.
 */
package com.garsario.game;

public final class LookupTable {
    public static int[] values = {};
}
