/*
 * Panel layout set by Assets.configureForScreen.
 */
package com.garsario.game;

/**
 * The fields are static, so every panel shares one layout, and each is 0 until configured.
 */
public final class PanelView {
    public static int left;
    public static int top;
    public static int width;
    public static int height;
    public static int spacing;
    public static int padding;
}
