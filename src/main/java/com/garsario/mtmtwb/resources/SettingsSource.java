/*
 * Indexes into the game's sound list for the menu, select and back sounds; read by AudioAssets.
 */
package com.garsario.mtmtwb.resources;

public interface SettingsSource {
    int getMenuSound();
    int getSelectSound();
    int getBackSound();
}
