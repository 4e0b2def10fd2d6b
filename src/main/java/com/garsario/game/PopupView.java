/*
 * Popup layout set by Assets.configureForScreen.
 */
package com.garsario.game;

public final class PopupView {
    public static int left;
    public static int top;
    public static int spacing;
    public static int textSize;
}
