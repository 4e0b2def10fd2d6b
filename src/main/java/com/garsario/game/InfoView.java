/*
 * Info layout set by Assets.configureForScreen.
 */
package com.garsario.game;

public final class InfoView {
    public static int left;
    public static int top;
    public static int spacing;
}
