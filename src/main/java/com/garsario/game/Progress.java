/*
 * Level progress (count, selected and unlocked level) and the HUD and bar layout set by
 * Assets.configureForScreen.
 */
package com.garsario.game;

public final class Progress {
    public static int levelCount;
    public static int selectedLevel;
    public static int unlockedLevel;
    public static int hudLeft;
    public static int hudTop;
    public static int hudWidth;
    public static int hudHeight;
    public static int barLeft;
    public static int barTop;
    public static int barWidth;
    public static int barHeight;
}
