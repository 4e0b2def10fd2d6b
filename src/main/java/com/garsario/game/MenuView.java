/*
 * Menu layout set by Assets.configureForScreen.
 */
package com.garsario.game;

public final class MenuView {
    public static int spacing;
}
