/*
 * Shared spacing set by Assets.configureForScreen, and the build flag: this is the free build, so
 * fullVersion stays false.
 */
package com.garsario.game;

public final class Config {
    public static int spacing;
    public static boolean fullVersion = false;
}
