/*
 * Frame tables filled by Assets.configureForScreen.
 */
package com.garsario.game;

/**
 * Each array starts all zeros until filled; spriteFrames has four slots and the other three have
 * six each.
 */
public final class FrameTables {
    public static int[] spriteFrames = new int[4];
    public static int[] primaryFrames = new int[6];
    public static int[] secondaryFrames = new int[6];
    public static int[] tertiaryFrames = new int[6];
}
