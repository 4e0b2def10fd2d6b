/*
 * Holds the indexes into Assets2.sounds of the menu, select and back sounds, copied once from a
 * SettingsSource.
 */
package com.garsario.game;

import com.garsario.mtmtwb.resources.SettingsSource;

public final class AudioAssets {
    public int menuSound;
    public int selectSound;
    public int backSound;

    public AudioAssets(SettingsSource source) {
        this.menuSound = source.getMenuSound();
        this.selectSound = source.getSelectSound();
        this.backSound = source.getBackSound();
    }
}
